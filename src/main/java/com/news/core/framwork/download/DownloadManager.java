package com.news.core.framwork.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.news.core.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 断点续传文件下载
 * 
 * 
 */
public class DownloadManager {

	private Context context;
	public static String EXTRA_DOWNLOAD_ID = "downloadId";
	private DownloadSql sql;
	private DownloadActiveBroad broad;
	private Map<Long, DownThread> downTask;

	public DownloadManager(Context context) {
		this.context = context;
		sql = new DownloadSql(context);
		downTask = new HashMap<Long, DownThread>();
		register(context);
	}

	private void register(Context context) {
		if (broad == null) {
			broad = new DownloadActiveBroad(this);
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(broad, filter);
		}
	}

	public void release() {
		if (broad != null) {
			context.unregisterReceiver(broad);
		}
	}

	public void active(final Request request) {
		DownThread thread = new DownThread(request, new DownThread.CallBack() {

			@Override
			public void storeProgress(Request r) {
				sql.update_down(r.getId(), r);
				// 暂停时移除线程
				if (r.getStatus() == STATUS_PAUSED) {
					downTask.remove(r.getId());
				}
				LogUtil.info("<下载>进度：" + r.getCurrentSize() + " / "
						+ r.getTotalSize() + " 状态：" + r.getStatus());
			}

			@Override
			public void downSuccess(Request r) {
				sql.update_down(r.getId(), r);
				LogUtil.info("<下载>完成：" + r.getCurrentSize() + " / "
						+ r.getTotalSize());
				downTask.remove(r.getId());
				sendBroad(r);
			}

			@Override
			public void downFail(Request r) {
				sql.update_down(r.getId(), r);
				LogUtil.info("<下载>完失败：" + r.getCurrentSize() + " / "
						+ r.getTotalSize());
				downTask.remove(r.getId());
				sendBroad(r);
			}
		});
		thread.start();
		downTask.put(request.getId(), thread);
	}

	/**
	 * 开始下载
	 */
	public long enqueue(Request request) {
		long id = sql.insert_down(request);
		request.setId(id);
		active(request);
		return id;
	}

	/**
	 * 查询所有任务
	 */
	public Cursor query() {
		return sql.query_down();
	}

	/**
	 * 查询某个任务
	 */
	public Cursor query(long id) {
		return sql.query_down(id);
	}

	/**
	 * 查看某个任务是否在执行
	 */
	public boolean checkTask(long id) {
		return downTask.containsKey(id);
	}

	public long remove(long id) {
		DownThread thread = downTask.remove(id);
		if (thread != null) {
			thread.stopDown();
		}
		if (sql.delete_down(id)) {
			return id;
		} else {
			return -1;
		}
	}

	private void sendBroad(Request request) {
		Intent intent = new Intent("com.self.action.DOWNLOAD_COMPLETED");
		intent.putExtra(EXTRA_DOWNLOAD_ID, request.getId());
		context.sendBroadcast(intent);
	}

	public static final int STATUS_PENDING = 1;

	public static final int STATUS_RUNNING = 2;

	public static final int STATUS_PAUSED = 4;

	public static final int STATUS_SUCCESSFUL = 8;

	public static final int STATUS_FAILED = 16;

	/**
	 * 任务请求实体
	 * 
	 */
	public static class Request {
		private Uri uri;
		private Uri destinationUri;
		private String title;
		private String description;
		private int notificationVisibility;
		private boolean visibleInDownloadsUi;
		// 1:准备下载，2:正在下载，4:暂停,8:完成,16:失败
		private int status;
		private int totalSize;
		private int currentSize;
		private String errorMsg;
		private long id;

		public Request(Uri uri) {
			this.uri = uri;
		}

		public Uri getDestinationUri() {
			return destinationUri;
		}

		public void setDestinationUri(Uri destinationUri) {
			this.destinationUri = destinationUri;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getNotificationVisibility() {
			return notificationVisibility;
		}

		public void setNotificationVisibility(int vis) {
			this.notificationVisibility = vis;
		}

		public boolean isVisibleInDownloadsUi() {
			return visibleInDownloadsUi;
		}

		public void setVisibleInDownloadsUi(boolean visibleInDownloadsUi) {
			this.visibleInDownloadsUi = visibleInDownloadsUi;
		}

		public Uri getUri() {
			return uri;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getTotalSize() {
			return totalSize;
		}

		public void setTotalSize(int totalSize) {
			this.totalSize = totalSize;
		}

		public int getCurrentSize() {
			return currentSize;
		}

		public void setCurrentSize(int currentSize) {
			this.currentSize = currentSize;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}
	}
}
