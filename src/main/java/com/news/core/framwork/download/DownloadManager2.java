/*
 * Coordinates download threads for tasks that already have a database row. startTask wraps a task
 * in a DownloadThread whose listener writes each report back to DownloadDatabase under the task's
 * downloadId. The manager keeps the thread in an in-memory map until the task pauses, completes or
 * fails. isRunning consults that map, which lets NetworkReceiver restart stored tasks on a
 * connectivity change without starting one twice. Completion and failure both send the same
 * broadcast carrying the id.
 */
package com.news.core.framwork.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.news.core.util.AppLog;

import java.util.HashMap;
import java.util.Map;

public final class DownloadManager2 {

	public static String EXTRA_DOWNLOAD_ID = "downloadId";

	/**
	 * Keyed by downloadId; an entry means a thread currently owns that task. The listener
	 * callbacks below run on the download threads and remove entries from it.
	 */
	private Map<Long, DownloadThread> tasks;

	public DownloadDatabase database;
	public NetworkReceiver receiver;
	public Context context;

	public static final class DownloadTask {
		public String errorMessage;		/**错误信息*/
		public String description;		/**描述*/
		public String title;			/**标题*/
		public int totalBytes;			/**总字节数*/
		public int currentBytes;		/**已下载*/
		public int status;				/**1 wait,2 running,4 pause,8 success,16 error*/
		public int retryCount;
		public long downloadId;
		public Uri url;
		public Uri filePath;
		public boolean flagged;
		public DownloadTask(Uri url) {
			this.url = url;
		}
	}

	/**
	 * Registers a NetworkReceiver for connectivity broadcasts on the given context, so stored
	 * tasks can restart when a network comes up.
	 */
	public DownloadManager2(Context context) {
		this.context = context;
		database = new DownloadDatabase(context);
		tasks = new HashMap<>();
		if (receiver == null) {
			receiver = new NetworkReceiver(this);
			IntentFilter network = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
			context.registerReceiver(receiver, network);
		}
	}

	/**
	 * task.downloadId must already be the row id returned by DownloadDatabase.insert, because
	 * every callback updates the row by that id.
	 */
	public void startTask(DownloadTask task) {
		DownloadThread downloadThread = new DownloadThread(task, new DownloadThread.DownloadListener() {
			@Override
			public void onProgress(DownloadTask downloadTask) {
				database.update(downloadTask.downloadId, downloadTask);
				// A pause comes from an IO error in the thread. Dropping the entry makes isRunning
				// false, so the next connectivity broadcast can resume the task.
				if (downloadTask.status == DownloadManager2.STATUS_PAUSED) {
					tasks.remove(downloadTask.downloadId);
				}
				AppLog.logInfo("<下载>进度：" + downloadTask.currentBytes + " / " + downloadTask.totalBytes + " 状态：" +downloadTask.status);
			}

			@Override
			public void onComplete(DownloadTask downloadTask) {
				database.update(downloadTask.downloadId, downloadTask);
				AppLog.logInfo("<下载>完成：" + downloadTask.currentBytes + " / " + downloadTask.totalBytes);
				tasks.remove(downloadTask.downloadId);

				Intent intent = new Intent("com.self.action.DOWNLOAD_COMPLETED");
				intent.putExtra(EXTRA_DOWNLOAD_ID, downloadTask.downloadId);
				context.sendBroadcast(intent);
			}

			@Override
			public void onFailed(DownloadTask downloadTask) {
				database.update(downloadTask.downloadId, downloadTask);
				AppLog.logInfo("<下载>完失败：" + downloadTask.currentBytes + " / " + downloadTask.totalBytes);
				tasks.remove(downloadTask.downloadId);

				// Failure sends the same action and extra as success; only the status stored in
				// the row tells the two apart.
				Intent intent = new Intent("com.self.action.DOWNLOAD_COMPLETED");
				intent.putExtra(EXTRA_DOWNLOAD_ID, downloadTask.downloadId);
				context.sendBroadcast(intent);
			}
		});
		downloadThread.start();
		tasks.put(task.downloadId, downloadThread);
	}

	public boolean isRunning(long downloadId) {
		return tasks.containsKey(downloadId);
	}

	/**1 wait*/
	public final static int STATUS_PENDING = 1 << 0;
	/**2 running*/
	public final static int STATUS_RUNNING = 1 << 1;
	/**4 pause*/
	public final static int STATUS_PAUSED = 1 << 2;
	/**8 success*/
	public final static int STATUS_SUCCESSFUL = 1 << 3;
	/**16 error*/
	public final static int STATUS_FAILED = 1 << 4;
}
