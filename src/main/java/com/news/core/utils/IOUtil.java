/*
 * Static helpers with no shared state: quiet closing, MD5 hex digests, URL encoding, checks on the
 * active network, keyboard control, avatar downloads, and bitmap shaping and merging. Most
 * failures are caught and logged through LogUtil, and the method then returns an empty string,
 * null, false or a default image instead of throwing. Only loadIcon works asynchronously: it pairs
 * a background download through ThreadLoader with the image view's tag, which records the URL last
 * requested for that view.
 */
package com.news.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;

import java.io.Closeable;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IOUtil {
	/**关闭IO对象*/
	public static void close(Closeable c){
		// A null argument does nothing, and any Throwable from close is logged and swallowed, so
		// callers need no try block of their own.
		try {
			if (c != null) c.close();
		} catch (Throwable t) {
			LogUtil.error("<工具>关闭对象失败", t);
		}
	}
	
	/**MD5加密*/
	public static String md5(String decryptStr){
		String strDes = "";
		try{
			if(TextUtils.isEmpty(decryptStr))
				return "";
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] byteArray = decryptStr.getBytes();
			byte[] md5Bytes = digest.digest(byteArray);
			// Each digest byte becomes exactly two lowercase hex digits, giving 32 characters for
			// MD5: masking with 0xff turns -1 into 255 ("ff"), and a single digit such as "a" is
			// padded to "0a".
			for(byte b : md5Bytes){
				String hex = Integer.toHexString(b & 0xff);
				if(hex.length() == 1)
					hex = "0" + hex;
				strDes += hex;
			}
		}catch(NoSuchAlgorithmException e){
			LogUtil.error("<工具>md5加密失败:"+decryptStr, e);
		}
		return strDes;
	}
	/**
	 * 编码
	 * @param value
	 * @return
	 */
	public static String encode(String value){
		try {
			// Encodes with UTF-8, so a space becomes "+" and non-ASCII text becomes percent
			// escapes; null comes back only if the charset name is rejected.
			return URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			LogUtil.error("URLEncoder error",e);
		}
		return null;
	}
	/**
	 * 当前网络是否可用
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
	        // A null context or no active network both give false.
	        if (context != null) {
	            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);
	            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
	            if (mNetworkInfo != null) {
	                return mNetworkInfo.isAvailable();
	            }
	        }
	        return false;
	 }
	
	/**判断WiFi是否可用*/
    public static boolean isWiFi(Context context){  
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network's type is compared, so false covers both having no network and
        // having one of another type.
        if(info != null && info.getType() == ConnectivityManager.TYPE_WIFI){  
            return true;  
        }  
        return false;  
    }
    /**判断Mobile是否可用*/
    public static boolean isMobile(Context context){  
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if(info != null && info.getType() == ConnectivityManager.TYPE_MOBILE){  
            return true;  
        }  
        return false;  
    }
    
    /**获取输入法*/
    public static void showSoftInputFromWindow(Activity context,EditText editTextView){
    	// The field is made focusable and focused before the window's keyboard mode is set to
    	// always visible, so the keyboard has this field as its target.
    	editTextView.setFocusable(true);
    	editTextView.setFocusableInTouchMode(true);
    	editTextView.requestFocus();  
    	context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    //关闭软键盘
    public static void hideSoftInputFromWindow(Context context,View view){
		   InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		   imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    /**
     * The view's tag holds the URL last requested for it. A view with no tag gets the default
     * drawable and the string "null" as its tag. A download starts only when the URL differs from
     * the tag: two calls with URL A start one download.
     */
    public static synchronized void loadIcon(final BaseActivity activity, final ImageView userIcon, final String url, final String defult){
	    if(userIcon.getTag()==null){
	    	userIcon.setImageDrawable(activity.getResource().getDrawable(defult));
	    	userIcon.setTag("null");
		}
	    if(!url.equals(userIcon.getTag().toString())){
	    	LogUtil.info("加载用户头像:"+url);
	    	// The tag is set before the download ends, so repeat calls with the same URL while it
	    	// runs start nothing new.
	    	userIcon.setTag(url);
		    ThreadLoader.submit(new ThreadLoader.ThreadTask() {
				@Override
				public void doInBackground(Object... params) throws Exception {
					try {
						HttpURLConnection httpConnection = (HttpURLConnection) new URL(url).openConnection();
						httpConnection.setConnectTimeout(6000);
						httpConnection.setDoInput(true);
						httpConnection.setUseCaches(false);
						InputStream inputStream = httpConnection.getInputStream();
						final Drawable drawable = new BitmapDrawable(activity.getContext().getResources(), inputStream);
						inputStream.close();
						ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask(){
							@Override
							public void doInBackground(Object... params)throws Exception {
								userIcon.setImageDrawable(drawable);
							}
						});
					} catch (Exception e) {
						// On any failure the default image comes back and the tag is reset to
						// "null", so a later call with the same URL downloads again.
						ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask(){
							@Override
							public void doInBackground(Object... params)throws Exception {
								LogUtil.info("获取微信头像失败，使用默认头像");
								userIcon.setImageDrawable(activity.getResource().getDrawable(defult));
								userIcon.setTag("null");
							}
						});
					}
				}
			});
	    }
    }
    
	public static Bitmap getHeadIcon(String filePath){
		Bitmap bitmap = null;
		// Reads the current account's headImg URL and falls back to the "user_icon" drawable on
		// any exception; decodeStream returns null without throwing for undecodable data.
		try {
			URL url = new URL(AppEntry.getAccountManager().account.headImg);
			HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(6000);
			httpConnection.setDoInput(true);
			httpConnection.setUseCaches(false);
			InputStream inputStream = httpConnection.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			LogUtil.error("获取图片失败", e);
			BitmapDrawable drawable = (BitmapDrawable) AppEntry.getResourceManager().getDrawable("user_icon");//"用户头像"
			bitmap = drawable.getBitmap();
		}
		return bitmap;
	}
	
	/**获取圆形图片*/
	public static Bitmap getCircleBitmap(Bitmap bitmap) {
		// An opaque circle is drawn on a transparent canvas, then SRC_IN keeps only source pixels
		// inside it; a 100-pixel-wide image gets centre (50, 50) and radius 50.
		Paint paint = new Paint();
		Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circleBitmap);
		
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		
		paint.setColor(0xff424242);
		int radius = bitmap.getWidth();
		canvas.drawCircle(radius/2, radius/2, radius/2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return circleBitmap;
	}
	
	/**获取缩放的图片*/
	public static Bitmap getScaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		// 获得图片的宽，高
		int width = bitmap.getWidth();
		// The float casts keep the ratios fractional: 200x100 to 100x100 gives 0.5 and 1.0, where
		// int division would give 0 for the width.
		int height = bitmap.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
	
	/**图片合成 
	 * @param mBitmap1
	          背景图,mBitmap2,前景图
	 * @param left
	 * 	                左(相对于背景图的坐标进行计算)
	 * @param top
	 *                  上(同上)
	 * @return Bitmap
	 */
    public static Bitmap mergeBitmap( Bitmap mBitmap1, Bitmap mBitmap2, int left, int top){  
		// Drawing goes onto a mutable copy, so neither input changes; getConfig can return null,
		// and ARGB_8888 is used then.
		Bitmap.Config config = mBitmap1.getConfig();
		if(config == null) config = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = mBitmap1.copy(config, true);
		Canvas canvas = new Canvas(bitmap);  
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setColor(Color.rgb(255, 96, 84));
		// The circle is centred on the foreground with a radius 2 pixels more than half its width,
		// so it shows as a ring: a 40-pixel foreground at (10, 10) gives centre (30, 30) and
		// radius 22.
		canvas.drawCircle(left+mBitmap2.getWidth()/2,top+mBitmap2.getHeight()/2,mBitmap2.getWidth()/2+2, paint);
        canvas.drawBitmap(mBitmap2, left, top, paint);  
          
        return bitmap;  
    }  

    public static void writeFile(String FilePath,String text,boolean append) {

    }
    
    /**
     * 利用正则表达式调试，获取某个字段值
     * @param testStr 原始字段
     * @param param 要获值的参数
     * @return 返回参数值
     */
    public static String getParams(String testStr,String param){
		String result = null;
 		// The capture runs from "param=" to the next "&" or the end: "a=1&b=2" with "b" yields
 		// "2"; no match logs and returns null.
 		Pattern pattern = Pattern.compile(param+"=([^&]*)");
		Matcher matcher = pattern.matcher(testStr);
		if(matcher.find()){
			result = matcher.group(1);
		}
		else{
			System.out.println("NO MATCH");
			LogUtil.error("NO MATCH "+param+" in "+testStr);
		}
		return result;
    }
}
