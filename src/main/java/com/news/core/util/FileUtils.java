/*
 * File and image helpers: starting an APK install, unzipping an archive, PNG encoding, reading a
 * stream to text, and loading images. Images are looked up first as files under zip/image in the
 * app's files directory and, on any failure, fall back to the plugin resources from
 * AppEntry.getResourceManager(). getScaledDrawable passes either source through scaleBitmapToWidth
 * and then scaleBitmapTo, which size the bitmap with DisplayUtils. Errors are logged and mapped to
 * empty, null or fallback results instead of being thrown.
 */
package com.news.core.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.news.core.AppEntry;
import com.news.core.framwork.PluginResources;
import com.news.core.framwork.widget.DisplayUtils;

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

public final class FileUtils {

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the installer view.
	 */
	public static void installApk(Context c, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		c.startActivity(intent);
	}

	public static void unzip(String filePath, String outPath) {
		try {
			ZipFile zipFile = new ZipFile(filePath);
			for (Enumeration<?> entries = zipFile.entries(); entries
					.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String zipEntryName = entry.getName();

				// Entry names resolve relative to outPath; appending File.separator in the check
				// below keeps a sibling such as "out2" from passing as inside "out".
				File entryFile = new File(outPath, zipEntryName);
				// 跳过会写到解压目录之外的条目
				if (!entryFile.getCanonicalPath().startsWith(
						new File(outPath).getCanonicalPath() + File.separator)) {
					continue;
				}
				if (entry.isDirectory()) {
					AppLog.logInfo("正在创建解压目录 " + zipEntryName);
					if (!entryFile.exists()) {
						entryFile.mkdirs();
					}
					// 如果是文件，就先创建一个文件，然后用io流把内容copy过去
				} else {
					AppLog.logInfo("正在创建解压文件 " + zipEntryName);
					// 获取父目录
					File parent = entryFile.getParentFile();
					// Parent folders are created here because a file entry may come before, or
					// without, its directory entry.
					if (!parent.exists()) {
						parent.mkdirs();
					}

					FileOutputStream out = new FileOutputStream(entryFile);
					BufferedOutputStream bos = new BufferedOutputStream(out);
					BufferedInputStream in = new BufferedInputStream(
							zipFile.getInputStream(entry));
					// 缓冲区
					byte buffer[] = new byte[1024];
					int realLength;
					// 开始读取zip压缩包里的数据并进行解压缩
					while ((realLength = in.read(buffer)) != -1) {
						bos.write(buffer, 0, realLength);
					}
					// 关闭流
					bos.close();
					in.close();
					out.close();
				}

			}
			zipFile.close();
		} catch (IOException e) {
			// An IOException stops the whole extraction; entries written before it stay on disk.
			AppLog.logException("解压zip出错" + filePath, e);
		}
	}

	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		// Starting with an empty array means a compression failure yields zero bytes, never null;
		// the quality value 100 is ignored for lossless PNG.
		byte[] result = new byte[] {};
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			result = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The first decode only reads the size. Integer division picks the sample: a 2160x3840 image
	 * on a 1080x1920 screen gives 2 on both axes, so inSampleSize is 2; an image no larger than
	 * the screen gives 0 or 1 and leaves inSampleSize unset, decoding at full size.
	 */
	public static Bitmap loadScaledBitmap(String name) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		AppEntry.getResourceManager().getBitmap(name, options);
		// 计算缩小比例
		int defWidth, defHeight;
		DisplayMetrics dm = AppEntry.getContext().getResources()
				.getDisplayMetrics();
		defWidth = dm.widthPixels;
		defHeight = dm.heightPixels;

		int scaleX = options.outWidth / defWidth;
		int scaleY = options.outHeight / defHeight;
		// 根据XY谁比较的数值，设置比例
		if (scaleX >= scaleY && scaleX > 1) {
			options.inSampleSize = scaleX;
		} else if (scaleY > scaleX && scaleY > 1) {
			options.inSampleSize = scaleY;
		}
		// Resetting this flag makes the second decode return pixels instead of only bounds.
		options.inJustDecodeBounds = false;
		AppLog.logInfo("缩放倍数：" + options.inSampleSize + " 加载图片:" + name
				+ " w:" + options.outWidth + " h:" + options.outHeight + " ("
				+ defWidth + "," + defHeight + ")");
		return AppEntry.getResourceManager().getBitmap(name, options);
	}

	/**
	 * Tries name.png, then name.jpg; a desWidth of -1 scales both sides through DisplayUtils, any
	 * other value sets the width and keeps the aspect ratio.
	 */
	public static Drawable getScaledDrawable(Context context, String name,
			int desWidth) {
		try {
			File file = new File(context.getFilesDir(), "zip/image/" + name
					+ ".png");
			if (!file.exists()) {
				file = new File(context.getFilesDir(), "zip/image/" + name
						+ ".jpg");
			}
			if (!file.exists()) {
				throw new FileNotFoundException("/zip/image/ 未发现图片 " + name);
			}
			BitmapDrawable bDrawable = new BitmapDrawable(context.getResources(), file
					.getAbsolutePath());
			bDrawable = new BitmapDrawable(context.getResources(),
					scaleBitmapToWidth(bDrawable.getBitmap(), desWidth));
			return bDrawable;
		} catch (Exception e) {
			AppLog.logError("获取图片失败");
			AppLog.logInfo("从本地res取图片 === " + name);

			Bitmap bmp = loadScaledBitmap(name);
			return new BitmapDrawable(context.getResources(),
					scaleBitmapToWidth(bmp, desWidth));
		}
	}

	/**
	 * With a fixed width the height keeps the ratio: a 200x100 bitmap whose scaled width is 300
	 * gets height 100*300/200 = 150, multiplying before dividing.
	 */
	private static Bitmap scaleBitmapToWidth(Bitmap bitmap, int desWidth) {
		if (desWidth == -1) {
			AppLog.logError("width = " + bitmap.getWidth() + "  height = "
					+ bitmap.getHeight() + " scaleWidth = "
					+ DisplayUtils.scaleWidth(bitmap.getWidth())
					+ " scaleHeight = "
					+ DisplayUtils.scaleHeight(bitmap.getHeight()));
			return scaleBitmapTo(bitmap,
					DisplayUtils.scaleWidth(bitmap.getWidth()),
					DisplayUtils.scaleHeight(bitmap.getHeight()));
		} else {
			AppLog.logError("目的宽度:" + desWidth + " === " + "width = "
					+ bitmap.getWidth() + "  height = " + bitmap.getHeight()
					+ " scaleWidth = " + DisplayUtils.scaleWidth(desWidth)
					+ " scaleHeight = "
					+ (bitmap.getHeight() * DisplayUtils.scaleWidth(desWidth) / bitmap
							.getWidth()));

			return scaleBitmapTo(bitmap, DisplayUtils.scaleWidth(desWidth),
					(bitmap.getHeight() * DisplayUtils.scaleWidth(desWidth) / bitmap
							.getWidth()));
		}
	}

	/**
	 * Factors are target size over current size, so 200x100 to 300x150 gives 1.5 on each axis; the
	 * whole source goes through the matrix with filtering on.
	 */
	private static Bitmap scaleBitmapTo(Bitmap bitmap, double desWidthScaled,
			double desHeightScaled) {
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();

		float scaleWidth = (float) desWidthScaled / width;
		float scaleHeight = (float) desHeightScaled / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		return Bitmap.createBitmap(bitmap, 0, 0, (int) width,
				(int) height, matrix, true);
	}

	/**
	 * Lines are joined with no separator, so "a\nb" becomes "ab"; the caller's stream is closed
	 * here and the whole text is logged.
	 */
	public static String streamToString(InputStream is) {
		try {
			// 第一步：将inputStream流 转换为 reader流
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			// 第二步：从reader流 读取 字符串
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			// 第三步：关闭输入流
			is.close();
			AppLog.logInfo("结果为：" + sb.toString());
			return sb.toString();
		} catch (Exception e) {
			AppLog.logException("inputStream2String 失败", e);
			return null;
		}
	}

	/**
	 * Only a .gif file is tried from zip/image; otherwise a raw resource stream is returned, or
	 * null when getResourceId gives 0. The caller must close the stream.
	 */
	public static InputStream openImageStream(Context context, String name) {
		InputStream in = null;
		try {
			File photoFile = new File(context.getFilesDir(), "zip/image/"
					+ name + ".gif");
			if (!photoFile.exists()) {
				throw new FileNotFoundException("/zip/image/ 未发现图片 " + name);
			}
			return new FileInputStream(photoFile);
		} catch (Exception e) {
			AppLog.logError("获取图片失败");
			AppLog.logInfo("从本地res取图片 === " + name);
			PluginResources res = AppEntry.getResourceManager();
			int resID = res.getResourceId(res.packageName, "drawable", name);
			if (resID != 0) {
				in = res.resources.openRawResource(resID);
			}
			if (in == null) {
				AppLog.logError("从本地res取图片失败");
			}
			return in;
		}
	}
}
