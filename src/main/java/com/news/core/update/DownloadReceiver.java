package com.news.core.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.framwork.download.Downloads;
import com.news.core.util.ImageLoader;
import com.news.core.util.Logger;
import com.news.core.util.Prefs;

import java.io.File;

public final class DownloadReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
			Logger.log("<下载广播>监听到系统下载");
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			long notStrongId = Prefs.getLong(context, "notStrongID");
			long hanjuId = Prefs.getLong(context, "hanju");
			// 本地apk存在且版本与服务器下发一致时调用安装
			installIfVersionMatches(context, id, notStrongId);

			// 判断韩剧apk
			if (id == hanjuId) {
				AppEntry.getStatisticsManager().onEvent("HJXZO");
				AppEntry.getTaskManager().finishTask(33);
				Logger.log("<下载广播>韩剧apk下载，调用安装");
				ImageLoader.installApk(context, new File(AppConfig.hanjuApkPath));
			} else {
				Logger.log("<下载广播>非韩剧apk下载，忽略");
			}
		} else if ("com.self.action.DOWNLOAD_COMPLETED".equals(action)) {
			Logger.log("<下载广播>监听到自带下载");
			long id = intent.getLongExtra(Downloads.EXTRA_DOWNLOAD_ID, -1);
			long strongId = Prefs.getLong(context, "strongID");
			long zipId = Prefs.getLong(context, "downloadZipID");
			// 本地apk存在且版本与服务器下发一致时调用安装
			installIfVersionMatches(context, id, strongId);

			// 判断zip图片
			if (id == zipId) {
				ImageLoader.unzip(new File(context.getFilesDir(), "zip/img.zip").getAbsolutePath(),
						new File(context.getFilesDir(), "zip/image").getAbsolutePath());
				walkDirectory(new File(new File(context.getFilesDir(), "zip"), "image"));
			} else {
				Logger.log("<下载广播>非zip图片下载，忽略");
			}
		}
	}

	private void walkDirectory(File file) {
		if (file.isDirectory()) {
			Logger.log("dir === " + file.getAbsolutePath());
			for (File son : file.listFiles())
				walkDirectory(son);
		} else
			Logger.log("file === " + file.getAbsolutePath());
	}

	private static void installIfVersionMatches(Context context, long downloadId, long marker) {
		if (downloadId == marker) {
			PackageInfo downloadedInfo = context.getPackageManager().getPackageArchiveInfo(AppConfig.updateApkPath,
					PackageManager.GET_ACTIVITIES);
			String downloadedVersionName = AppEntry.getUpdateManager().updateInfo.versionName;
			if (downloadedInfo != null && downloadedInfo.versionName.equals(downloadedVersionName)) {
				Logger.log("<版本更新>本地apk存在且版本一致，调用安装");
				ImageLoader.installApk(context, new File(AppConfig.updateApkPath));
			} else if (downloadedInfo == null)
				Logger.log("<下载广播>apk文件不存或者获取info信息失败");
			else
				Logger.log("<下载广播>版本号与服务器下发不一致：" + downloadedInfo.versionName + " : " + downloadedVersionName);
		} else {
			Logger.log("<下载广播>非apk更新下载，忽略");
		}
	}
}
