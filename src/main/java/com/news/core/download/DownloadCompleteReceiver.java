/*
 * Handles finished downloads from two sources: the system DOWNLOAD_COMPLETE broadcast and the
 * app's own DownloadManager2 broadcast. Each download id is compared with ids saved in PrefStore.
 * A match with the update id runs installIfVersionMatches. On the system side, the hanju id
 * reports a tag, finishes task 33 and installs that apk. On the own side, the zip id unzips images
 * into files/zip/image and logs what was extracted.
 */
package com.news.core.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.framwork.download.DownloadManager2;
import com.news.core.util.AppLog;
import com.news.core.util.FileUtils;
import com.news.core.util.PrefStore;

import java.io.File;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
			AppLog.logInfo("<下载广播>监听到系统下载");
			// -1 is used when the intent carries no id.
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// System-side downloads are matched against notStrongID for the update apk and hanju
			// for the other apk.
			long notStrongId = PrefStore.getUrlValue(context, "notStrongID");
			long hanjuId = PrefStore.getUrlValue(context, "hanju");
			// 本地apk存在且版本与服务器下发一致时调用安装
			installIfVersionMatches(context, id, notStrongId);

			// 判断韩剧apk
			if (id == hanjuId) {
				// The tag report and task 33 completion run before the install starts.
				AppEntry.getStatisticsManager().reportTag("HJXZO");
				AppEntry.getTaskManager().finishTask(33L, false);
				AppLog.logInfo("<下载广播>韩剧apk下载，调用安装");
				FileUtils.installApk(context, new File(AppConfig.hanjuApkSavePath));
			} else {
				AppLog.logInfo("<下载广播>非韩剧apk下载，忽略");
			}
		} else if ("com.self.action.DOWNLOAD_COMPLETED".equals(action)) {
			AppLog.logInfo("<下载广播>监听到自带下载");
			long id = intent.getLongExtra(DownloadManager2.EXTRA_DOWNLOAD_ID, -1);
			// Own-side downloads are matched against strongID for the update apk and downloadZipID
			// for the image zip.
			long strongId = PrefStore.getUrlValue(context, "strongID");
			long zipId = PrefStore.getUrlValue(context, "downloadZipID");
			// 本地apk存在且版本与服务器下发一致时调用安装
			installIfVersionMatches(context, id, strongId);

			// 判断zip图片
			if (id == zipId) {
				// The zip path and target folder are both under the app's files dir, the same
				// paths walkDirectory then lists.
				FileUtils.unzip(new File(context.getFilesDir(), "zip/img.zip").getAbsolutePath(),
						new File(context.getFilesDir(), "zip/image").getAbsolutePath());
				walkDirectory(new File(new File(context.getFilesDir(), "zip"), "image"));
			} else {
				AppLog.logInfo("<下载广播>非zip图片下载，忽略");
			}
		}
	}

	/**
	 * Logs every directory and file under the given one, depth first, without changing anything.
	 */
	private void walkDirectory(File file) {
		if (file.isDirectory()) {
			AppLog.logInfo("dir === " + file.getAbsolutePath());
			for (File son : file.listFiles())
				walkDirectory(son);
		} else
			AppLog.logInfo("file === " + file.getAbsolutePath());
	}

	/**
	 * Installs only when the download id equals the update marker and the apk at apkSavePath
	 * parses with a versionName equal to the update manager's version; otherwise it just logs
	 * which check failed.
	 */
	private static void installIfVersionMatches(Context context, long downloadId, long marker) {
		if (downloadId == marker) {
			// getPackageArchiveInfo returns null when the file is missing or can't be parsed,
			// which the null branch below reports.
			PackageInfo downloadedInfo = context.getPackageManager().getPackageArchiveInfo(AppConfig.apkSavePath,
					PackageManager.GET_ACTIVITIES);
			String downloadedVersionName = AppEntry.getUpdateManager().updateInfo.version;
			if (downloadedInfo != null && downloadedInfo.versionName.equals(downloadedVersionName)) {
				AppLog.logInfo("<版本更新>本地apk存在且版本一致，调用安装");
				FileUtils.installApk(context, new File(AppConfig.apkSavePath));
			} else if (downloadedInfo == null)
				AppLog.logInfo("<下载广播>apk文件不存或者获取info信息失败");
			else
				AppLog.logInfo("<下载广播>版本号与服务器下发不一致：" + downloadedInfo.versionName + " : " + downloadedVersionName);
		} else {
			AppLog.logInfo("<下载广播>非apk更新下载，忽略");
		}
	}
}
