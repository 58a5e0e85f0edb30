/*
 * Resumes stored downloads when the device regains connectivity. onReceive reacts only to the
 * connectivity action with an active, available network. It loads every task row through
 * queryTasks and passes each unfinished task that has no live thread to
 * DownloadManager2.startTask. Only SUCCESSFUL and FAILED rows are skipped, and isRunning only
 * checks the in-memory map. So rows left PENDING, RUNNING or PAUSED by a stopped process are
 * restarted as well.
 */
package com.news.core.framwork.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.news.core.framwork.download.DownloadManager2.DownloadTask;
import com.news.core.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public final class NetworkReceiver extends BroadcastReceiver {

	private DownloadManager2 manager;

	public NetworkReceiver(DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// 判断网络是否可用
			if (networkInfo != null && networkInfo.isAvailable()) {
				AppLog.logInfo("<下载广播>网络状态被激活");
				List<DownloadTask> tasks = queryTasks();
				for (DownloadTask task : tasks) {
					// Failed tasks are never retried here; paused ones, which come from IO errors,
					// are.
					if (task.status != DownloadManager2.STATUS_SUCCESSFUL
							&& task.status != DownloadManager2.STATUS_FAILED
							&& !manager.isRunning(task.downloadId)) {
						AppLog.logInfo("<下载广播>激活任务：" + task.url.toString());
						manager.startTask(task);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds a DownloadTask from each row, copying every stored column; fields without a column,
	 * such as retryCount and flagged, keep their defaults. Returns an empty list when the manager
	 * is null or the query returns null.
	 */
	private List<DownloadTask> queryTasks() {
		synchronized (this) {
			List<DownloadTask> tasks = new ArrayList<>();
			if (manager != null) {
				Cursor cursor = manager.database.queryAll();
				if (cursor != null && cursor.getCount() > 0) {
					// The cursor starts before the first row, so moveToNext visits every row.
					while (cursor.moveToNext()) {
						String description = cursor.getString(cursor.getColumnIndex(DownloadDatabase.COLUMN_DESCRIPTION));
						String title = cursor.getString(cursor.getColumnIndex(DownloadDatabase.COLUMN_TITLE));
						int total_bytes = cursor.getInt(cursor.getColumnIndex(DownloadDatabase.COLUMN_TOTAL_BYTES));
						int current_bytes = cursor.getInt(cursor.getColumnIndex(DownloadDatabase.COLUMN_CURRENT_BYTES));
						int status = cursor.getInt(cursor.getColumnIndex(DownloadDatabase.COLUMN_STATUS));
						String errorMsg = cursor.getString(cursor.getColumnIndex(DownloadDatabase.COLUMN_ERROR_MESSAGE));
						String url = cursor.getString(cursor.getColumnIndex(DownloadDatabase.COLUMN_URL));
						String file_path = cursor.getString(cursor.getColumnIndex(DownloadDatabase.COLUMN_FILE_PATH));
						int _id = cursor.getInt(cursor.getColumnIndex(DownloadDatabase.COLUMN__ID));
						DownloadTask task = new DownloadManager2.DownloadTask(Uri.parse(url));
						task.description = description;
						task.title = title;
						task.totalBytes = total_bytes;
						task.currentBytes = current_bytes;
						task.status = status;
						task.errorMessage = errorMsg;
						task.filePath = Uri.parse(file_path);
						// downloadId takes the row's _id, which is the key the manager's callbacks
						// update by.
						task.downloadId = _id;
						tasks.add(task);
					}
				}
				// Closed here because queryAll hands the cursor's ownership to the caller.
				if (cursor != null) {
					cursor.close();
				}
			}
			return tasks;
		}
	}
}
