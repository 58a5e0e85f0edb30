/*
 * Collects file and bitmap helpers: launching an APK installer, opening a local file as a stream,
 * extracting a zip into a directory, PNG encoding, drawing centered text onto a share image,
 * screen-aware decoding and scaling, releasing an ImageView's bitmap, and reading streams into
 * strings. The image path runs decodeFromLocalImg, which prefers a png, then a jpg, under the
 * app's files/zip/image directory and otherwise falls back to decodeResource, and then passes the
 * bitmap to scaleBitmapByScrenn, which sizes it through GeometryHelper and zoomImage. Failures are
 * mostly logged and turned into null, an empty array or a fallback rather than thrown.
 */
package com.news.core.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.news.core.AppEntry;
import com.news.core.framwork.ui.GeometryHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件读取
 * 
 */
public class FileUtil {
	/**
	 * NEW_TASK is added so the installer can be started from a Context that is not an Activity.
	 */
	public static void installNormal(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 读取本地文件，并返回流
	 * 
	 * @param file
	 * @return
	 */
	public static InputStream readLocal(File file) {
		// Returns null when the file is missing or cannot be opened, and the caller owns and must
		// close the returned stream.
		if (file.exists()) {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				LogUtil.error("文件不在存:" + file, e);
			}
		} else {
			LogUtil.error("文件不存在:" + file);
		}
		return null;
	}

	/***
	 * 解压缩zip
	 * 
	 * @param zipFilePath
	 * @param unzipFilePath
	 */
	public static void unZipFile(String zipFilePath, String unzipFilePath) {

		// Any IOException ends the whole extraction after logging, and files already written stay
		// on disk.
		Enumeration<?> entries;
		ZipFile zipFile;
		try {
			zipFile = new ZipFile(zipFilePath);

			entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String zipEntryName = entry.getName();
				File outputZip = new File(unzipFilePath, zipEntryName);
				// 跳过指向解压目录之外的条目
				if (!outputZip.getCanonicalPath().startsWith(
						new File(unzipFilePath).getCanonicalPath() + File.separator)) {
					// The check appends a separator to the target directory, so an entry such as
					// "../x" that resolves outside it is skipped, and so is one that resolves to
					// the directory itself.
					LogUtil.error("跳过非法解压路径 " + zipEntryName);
					continue;
				}
				// 文件夹
				if (entry.isDirectory()) {
					LogUtil.info("正在创建解压目录 " + zipEntryName);
					if (!outputZip.exists()) {
						outputZip.mkdirs();
					}
					continue;
				}
				// 文件
				LogUtil.info("正在创建解压文件 " + zipEntryName);
				// Parent directories are created here because a file entry can come before its
				// directory entry, or have no directory entry at all.
				File parent = outputZip.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				FileOutputStream out = new FileOutputStream(outputZip);
				BufferedOutputStream bufout = new BufferedOutputStream(out);
				InputStream in = zipFile.getInputStream(entry);
				BufferedInputStream bufin = new BufferedInputStream(in);
				// Copies the entry in 1024-byte chunks until read returns -1, then closes the
				// streams before moving on to the next entry.
				byte[] buffer = new byte[1024];
				int nRead = 0;
				while ((nRead = bufin.read(buffer)) != -1) {
					bufout.write(buffer, 0, nRead);
				}
				bufout.close();
				bufin.close();
				out.close();
			}
			zipFile.close();
		} catch (IOException e) {
			LogUtil.error("解压zip出错" + zipFilePath, e);
		}
	}

	/**
	 * 从Bitmap转换成byte[]
	 * 
	 * @param bitmap
	 * @param needRecycle
	 * @return
	 */
	public static byte[] bmpToByteArray(final Bitmap bitmap,
			final boolean needRecycle) {
		// Starts as an empty array, so a failed compression returns zero bytes rather than null.
		byte[] bytes = new byte[0];
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect, and the bitmap is recycled
			// only after its bytes have been taken.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100,
					outputStream);
			bytes = outputStream.toByteArray();

			outputStream.close();
			if (needRecycle) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * 在分享图片上绘制文字
	 * 
	 * @param mainBitmap
	 * @param text
	 * @return
	 */
	public static Bitmap drawTextToShareBitmap(Bitmap mainBitmap, String text) {
		Bitmap newBitmap = null;
		try {
			// 水平缩放比例
			float widthRatio = mainBitmap.getWidth() / 1080.0f;
			// 垂直缩放比例
			float heightRatio = mainBitmap.getHeight() / 1920.0f;
			// 主图片的配置对象，是否支持透明，等（决定将主图片复制到新图片，要依照新图片的大小为依据）
			Bitmap.Config config = mainBitmap.getConfig();
			if (config == null) {
				config = Bitmap.Config.ARGB_8888;
			}
			// 合成图片
			newBitmap = mainBitmap.copy(config, true);
			// 画布 （在画布上绘制内容，相当于在新图片上绘制内容，）
			Canvas canvas = new Canvas(newBitmap);

			// Layout assumes a 1080x1920 design, and positions and sizes are scaled by the
			// bitmap's own ratios to it.
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setDither(true);
			paint.setFilterBitmap(true);
			paint.setColor(Color.rgb(254, 254, 254));
			// A 540-pixel-wide bitmap gives a widthRatio of 0.5, so the text size becomes 45px.
			paint.setTextSize(90 * widthRatio);
			Rect rect = new Rect();
			paint.getTextBounds(text, 0, text.length(), rect);
			// The x position centres the text using its measured width, and the baseline sits at
			// 820 of 1920 design pixels, so a 960-pixel-tall bitmap puts it at y = 410.
			float fontTotalWidth = paint.measureText(text);
			// 绘制文字（绘制文字的中心x坐标，是画布的中心。图片可能被压缩也可能被拉伸，所以画布也应该被等比例的缩放）
			canvas.drawText(text, (newBitmap.getWidth() - fontTotalWidth) / 2,
					820 * heightRatio, paint);
		} catch (Exception e) {
			// Any failure, including a null text or bitmap, returns null instead of a partial
			// image.
			LogUtil.error("合成图片失败", e);
			newBitmap = null;
		}
		return newBitmap;
	}

	/**
	 * 预缩放并读取
	 * 
	 * @param resourcename
	 * @return
	 */
	public static Bitmap decodeResource(String resourcename) {
		// The first pass reads only the image bounds into outWidth and outHeight, so the sample
		// size can be chosen before any pixels are decoded.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		AppEntry.getResourceManager().getBitmap(resourcename, options);
		DisplayMetrics dm = AppEntry.getContext().getResources()
				.getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// This is integer division. A sample size is set only when a ratio is above 1. Example:
		// 2160x3840 on a 1080x1920 screen gives 2 and 2, so inSampleSize is 2.
		int rw = options.outWidth / width;
		int rh = options.outHeight / height;
		// On a tie the width ratio wins, and when neither ratio exceeds 1 inSampleSize keeps its
		// default, so the image decodes at full size.
		if (rw >= rh && rw > 1) {
			options.inSampleSize = rw;
		} else if (rh > rw && rh > 1) {
			options.inSampleSize = rh;
		}

		// The second pass decodes the actual pixels with the chosen sample size.
		options.inJustDecodeBounds = false;
		LogUtil.info("缩放倍数：" + options.inSampleSize + " 加载图片:"
				+ resourcename + " w:" + options.outWidth + " h:"
				+ options.outHeight + " (" + width + "," + height + ")");
		return AppEntry.getResourceManager().getBitmap(resourcename,
				options);
	}

	/**
	 * 从本地zip/image目录获取图片，失败时从资源中读取
	 * 
	 * @param con
	 * @param key
	 * @return
	 */
	public static Drawable decodeFromLocalImg(Context con, String key) {
		// Passes -1, which makes scaleBitmapByScrenn scale width and height separately instead of
		// fitting a target width.
		return decodeFromLocalImg(con, key, -1);
	}

	public static Drawable decodeFromLocalImg(Context con, String key, int width) {
		BitmapDrawable bitmapDrawable = null;
		try {
			// The png file is tried first, and the jpg only when no png exists.
			File file = new File(con.getFilesDir(), "zip/image/" + key + ".png");
			if (!file.exists()) {
				file = new File(con.getFilesDir(), "zip/image/" + key + ".jpg");
			}
			if (file.exists()) {
				bitmapDrawable = new BitmapDrawable(con.getResources(),
						file.getAbsolutePath());
				bitmapDrawable = new BitmapDrawable(con.getResources(),
						scaleBitmapByScrenn(bitmapDrawable.getBitmap(), width));
			} else {
				// Thrown on purpose so that a missing file takes the same resource fallback as a
				// decode failure.
				throw new FileNotFoundException("/zip/image/ 未发现图片 " + key);
			}
		} catch (Exception e) {
			LogUtil.error("获取图片失败");
			LogUtil.info("从本地res取图片 === " + key);
			// Any exception in the try block, not only a missing file, ends here and loads the
			// image by key through decodeResource.
			bitmapDrawable = new BitmapDrawable(con.getResources(),
					scaleBitmapByScrenn(decodeResource(key), width));
		}
		return bitmapDrawable;
	}

	/**
	 * 根据屏幕缩放bitmap == 正式环境的动态屏幕适配缩放
	 * 
	 * @param bitmap
	 * @param screenWidth
	 * @return
	 */
	public static Bitmap scaleBitmapByScrenn(Bitmap bitmap, int screenWidth) {
		Bitmap resizeBmp = null;
		// With -1, width and height each pass through GeometryHelper on their own. Otherwise the
		// width comes from calculationX(screenWidth) and the height keeps the source aspect ratio:
		// if a 200x100 bitmap gets a width of 400, its height is 400*100/200 = 200.
		if (screenWidth == -1) {
			LogUtil.error("width = " + bitmap.getWidth() + "  height = "
					+ bitmap.getHeight() + " scaleWidth = "
					+ GeometryHelper.calculationX(bitmap.getWidth()) + " scaleHeight = "
					+ GeometryHelper.calculationY(bitmap.getHeight()));
			resizeBmp = zoomImage(bitmap, GeometryHelper.calculationX(bitmap.getWidth()),
					GeometryHelper.calculationY(bitmap.getHeight()));
		} else {
			LogUtil.error("目的宽度:" + screenWidth + " === " + "width = "
					+ bitmap.getWidth() + "  height = " + bitmap.getHeight()
					+ " scaleWidth = " + GeometryHelper.calculationX(screenWidth)
					+ " scaleHeight = "
					+ (bitmap.getHeight() * GeometryHelper.calculationX(screenWidth))
					/ bitmap.getWidth());
			resizeBmp = zoomImage(bitmap, GeometryHelper.calculationX(screenWidth),
					(bitmap.getHeight() * GeometryHelper.calculationX(screenWidth))
							/ bitmap.getWidth());
		}
		return resizeBmp;
	}

	/***
	 * 图片的缩放方法
	 * 
	 * @param bgimage
	 *            ：源图片资源
	 * @param newWidth
	 *            ：缩放后宽度
	 * @param newHeight
	 *            ：缩放后高度
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	/**
	 * 释放资源
	 * 
	 * @param imageView
	 */
	public static void releaseImageViewResouce(ImageView imageView) {
		// Recycles the shown bitmap, so the view must get a new drawable before it is drawn again.
		// System.gc is only a request to the runtime.
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
				Bitmap bmp = bmpDraw.getBitmap();
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
			System.gc();
		}
	}
	
	
	/**
	 * Joins lines with no separator, so line breaks are dropped, and decodes with the platform
	 * default charset. It closes the stream on success and returns null on any failure.
	 */
	public static String inputStream2String(InputStream in){
		StringBuffer out=null;
		try {
			BufferedReader reader=new BufferedReader(new InputStreamReader(in));
			out=new StringBuffer();
			String line="";
			while((line=reader.readLine())!=null){
				out.append(line);
			}
			in.close();
			LogUtil.info("结果为："+out.toString());
		} catch (Exception e) {
			LogUtil.error("inputStream2String 失败",e);
			return null;
		}
		return out.toString();
	}
	/**
	 * Keeps the raw bytes, line breaks included, and converts them with the default charset. The
	 * loop stops when read returns 0 or less, and any failure returns null.
	 */
	public static String inputStream2String2(InputStream in){
		try {
			byte[] b=new byte[1024];
			int len=0;
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			while((len=in.read(b))>0){
				baos.write(b, 0, len);
			}
			String result=baos.toString();
			in.close();
			baos.close();
			return result;
		} catch (Exception e) {
			LogUtil.error("inputStream2String 失败",e);
			return null;
		}
		
	}
	
	
}
