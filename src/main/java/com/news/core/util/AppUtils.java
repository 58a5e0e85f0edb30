/*
 * Groups loosely related helpers: quiet closing, URL encoding, network and keyboard checks, avatar
 * and user icon loading, and query parameter extraction. In loadAvatar the download runs on
 * TaskRunner and the result is applied through TaskRunner.runOnMainThread, while downloadUserIcon
 * blocks its caller. Failures are logged through AppLog and turned into null or a default image
 * rather than thrown.
 */
package com.news.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

	/**
	 * 关闭流，IO流或FILESTREAM对象
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Throwable e) {
			// Catching Throwable means any failure in close, not only IOException, is logged and
			// swallowed.
			AppLog.logException("<工具>关闭对象失败", e);
		}
	}

	/**
	 * 处理URL编码
	 */
	public static String urlEncode(String query) {
		String encodeurl = null;
		try {
			encodeurl = URLEncoder.encode(query, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace(); 
			AppLog.logException("URLEncoder error", e);
		}
		// Null is returned only when the UTF-8 encoding is reported unsupported.
		return encodeurl;
	}

	/**
	 * 检查网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				// A null context or no active network both give false.
				return info.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 显示软件盘
	 */
	public static void showSoftInput(Activity activity, EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// 弹出输入法
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * 隐藏软件盘
	 */
	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 更新用户头像
	 */
	public static synchronized void loadAvatar(final BaseActivity activity,
			final ImageView imageView, final String url, final String defIconName) {
		// The view's tag remembers which URL it shows; the string "null" marks the default icon,
		// so the first call always shows the default before any download starts.
		if (imageView.getTag() == null) {
			imageView.setImageDrawable(activity.getResource().getDrawable(
					defIconName));
			imageView.setTag("null");
		}
		// When the tag already equals url nothing is reloaded; the tag is set before the download
		// starts, so a second call with the same URL during the download is skipped as well.
		if (!url.equals(imageView.getTag().toString())) {
			AppLog.logInfo("加载用户头像:" + url);
			imageView.setTag(url);
			TaskRunner.execute(new TaskRunner.ParamTask() {	
				@Override
				public void doWork(Object... params) {
					try {
						HttpURLConnection urlConnection = (HttpURLConnection) new URL(
								url).openConnection();
						urlConnection.setConnectTimeout(1000 * 6);
						urlConnection.setDoInput(true);
						urlConnection.setUseCaches(false);
						InputStream inputStream = urlConnection
								.getInputStream();
						// The BitmapDrawable constructor decodes the whole stream, so closing the
						// stream afterwards keeps the image.
						final Drawable drawable = new BitmapDrawable(activity
								.getContext().getResources(), inputStream);
						inputStream.close();
						TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {

							@Override
							public void doWork(Object... params) {
								imageView.setImageDrawable(drawable);
							}
						});
					} catch (Exception e) {
						// On failure the default icon comes back and the tag is reset to "null",
						// so a later call with the same URL tries the download again.
						TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {

							@Override
							public void doWork(Object... params) {
								AppLog.logInfo("获取微信头像失败，使用默认头像");
								imageView.setImageDrawable(activity
										.getResource().getDrawable(defIconName));
								imageView.setTag("null");
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Downloads on the calling thread; any exception returns the "user_icon" bitmap from the
	 * resource manager, while a stream that decodes to nothing returns null.
	 */
	public static Bitmap downloadUserIcon() {
		Bitmap bitmapOrg = null;
		try {
			HttpURLConnection urlConnection = (HttpURLConnection) new URL(
					AppEntry.getAccountManager().account.headImg)
					.openConnection();
			urlConnection.setConnectTimeout(1000 * 6);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			InputStream inputStream = urlConnection.getInputStream();

			bitmapOrg = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			AppLog.logException("获取图片失败", e);
			return ((BitmapDrawable) AppEntry.getResourceManager().getDrawable(
					"user_icon")).getBitmap();
		}
		return bitmapOrg;
	}

	/**
	 * The key is placed into the regex unescaped and unanchored, so the first match anywhere wins:
	 * for "a?code=42&x=1" and key "code" the result is "42"; no match logs an error and gives
	 * null.
	 */
	public static String extractQueryParam(String url, String key) {
		String code = null;
		String regex = key + "=([^&]*)";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(url);
		if (m.find()) {
			code = m.group(1);
		} else {
			System.out.println("NO MATCH");
			AppLog.logError("NO MATCH " + key + " in " + url);
			code = null;
		}
		return code;
	}
}
