/*
 * Downloads one task's URL into a preallocated local file, resuming from the task's currentBytes
 * when the server allows it. run resolves redirects, reads the length with a HEAD request and has
 * FileAllocator size the file. downloadFile then streams the body into the file at the right
 * offset. The DownloadTask object is shared with the listener: this thread changes its status,
 * byte counts and error text, then hands the same object to onProgress, onComplete or onFailed.
 * Any IOException along the way ends the run as paused rather than failed, so the task stays
 * eligible for a later restart.
 */
package com.news.core.framwork.download;

import com.news.core.framwork.download.DownloadManager2.DownloadTask;
import com.news.core.framwork.download.FileAllocator.AllocResult;
import com.news.core.framwork.download.FileAllocator.SizeUnit;
import com.news.core.util.AppLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadThread extends Thread {

	private DownloadListener listener;
	private DownloadTask task;
	/**
	 * Checked after each read; once true, the read loop stops writing.
	 */
	private boolean stopped;

	public interface DownloadListener {
		void onProgress(DownloadTask task);

		void onComplete(DownloadTask task);

		void onFailed(DownloadTask task);
	}

	public DownloadThread(DownloadTask task, DownloadListener listener) {
		this.task = task;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			task.status = DownloadManager2.STATUS_PENDING;
			AppLog.logInfo("<下载>准备下载，原始地址：" + task.url.toString());
			String urlpath = resolveRedirects(task.url.toString());
			if (urlpath == null) urlpath = task.url.toString();
			AppLog.logInfo("<下载>重定向后地址：" + urlpath);
			boolean isSeuccess = false;

			HttpURLConnection conn = (HttpURLConnection) new URL(urlpath).openConnection();
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setUseCaches(false);
			// Redirects were already resolved, so following them is turned off here and a 3xx
			// reply counts as a failure below.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			int code = conn.getResponseCode();
			// Only a 200 with a positive Content-Length is accepted. A missing length (-1) or any
			// other status fails the task outright instead of pausing it.
			if (code == HttpURLConnection.HTTP_OK) {
				int contentLength = conn.getContentLength();
				if (contentLength > 0) {
					task.totalBytes = contentLength;
					isSeuccess = true;
				}
				conn.disconnect();
			} else {
				conn.disconnect();
			}
			if (!isSeuccess) {
				AppLog.logInfo("<下载>获取文件长度失败,停止下载");
				task.status = DownloadManager2.STATUS_FAILED;
				task.errorMessage = "获取文件长度失败";
				listener.onFailed(task);
				return;
			}
			AppLog.logInfo("<下载>获取文件长度：" + task.totalBytes);
			// Example: a file already on disk with exactly totalBytes bytes returns EXISTING and
			// keeps the stored currentBytes, so the download resumes. CREATED means a fresh
			// zero-filled file, so progress restarts at 0.
			AllocResult result = FileAllocator.allocateFile(task.filePath.toString(), task.totalBytes, SizeUnit.BYTES);
			if (result == AllocResult.FAILED) {
				isSeuccess = false;
			} else {
				isSeuccess = true;
				if (result == AllocResult.CREATED) {
					task.currentBytes = 0;
				}
			}
			if (!isSeuccess) {
				AppLog.logInfo("<下载>创建文件失败，停止下载");
				task.status = DownloadManager2.STATUS_FAILED;
				task.errorMessage = "创建文件失败";
				listener.onFailed(task);
				return;
			}
			AppLog.logInfo("<下载>创建文件成功");
			task.status = DownloadManager2.STATUS_RUNNING;
			downloadFile(urlpath);
		} catch (IOException e) {
			task.status = DownloadManager2.STATUS_PAUSED;
			listener.onProgress(task);
			AppLog.logException("<下载> IO错误，暂停下载", e);
		}
	}

	private void downloadFile(String urlpath) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlpath).openConnection();
		conn.setAllowUserInteraction(true);// 设置是否使用用户交互
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(20 * 1000);
		conn.setReadTimeout(20 * 1000);
		conn.setRequestProperty("Accept-Encoding", "identity");
		// Example: with totalBytes 5000 and currentBytes 2048 this sends "Range: bytes=2048-", and
		// a 206 reply keeps 2048 as the write offset.
		if (task.currentBytes > 0) {
			conn.setRequestProperty("Range", "bytes=" + task.currentBytes + "-");
		}
		int responseCode = conn.getResponseCode();
		switch (responseCode) {
			case HttpURLConnection.HTTP_PARTIAL:
				break;
			case HttpURLConnection.HTTP_OK:
				task.currentBytes = 0;// 如果服务器不支持断点续传,从头开始下载
				break;
			default:
				throw new IOException("服务器返回code错误:" + responseCode);
		}
		File file = new File(task.filePath.toString());
		RandomAccessFile oSavedFile = null;
		BufferedInputStream bis = null;
		int readedBytes = 0;
		try {
			oSavedFile = new RandomAccessFile(file, "rw");
			// Writes overwrite the preallocated zeros from this offset, so the file length stays
			// at totalBytes.
			oSavedFile.seek(task.currentBytes);// 文件写入的开始位置.
			bis = new BufferedInputStream(conn.getInputStream());
			byte[] buffer = new byte[1024];
			long lastFlush = System.currentTimeMillis();
			// The read happens before the stopped check, so a chunk read just as stopped turns
			// true is neither written nor counted.
			while ((readedBytes = bis.read(buffer, 0, 1024)) != -1 && !stopped) {
				// The file is checked on every chunk; deleting it mid-download throws and so
				// pauses the task.
				if (file.exists()) {
					// 将数据写入文件
					oSavedFile.write(buffer, 0, readedBytes);
					task.currentBytes += readedBytes;
				} else {
					throw new IOException("文件被删除");
				}
				// Progress is saved at most about once per second; Math.abs keeps a clock change
				// from blocking the reports.
				if (Math.abs(System.currentTimeMillis() - lastFlush) > 1 * 1000) {
					lastFlush = System.currentTimeMillis();
					listener.onProgress(task);
				}
			}
		} finally {
			try {
				if (oSavedFile != null) {
					oSavedFile.close();
				}
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException ignored) {
					}
				}
				conn.disconnect();
			}
		}
		// After a normal end of stream readedBytes is -1, so this extra report only fires when the
		// loop left through stopped.
		if (readedBytes > 0) {
			listener.onProgress(task);
		}
		// Success needs the written count to match the HEAD length exactly. A short stream, or one
		// cut off by stopped, is recorded as failed with a size-mismatch message.
		if (task.currentBytes == task.totalBytes) {
			task.status = DownloadManager2.STATUS_SUCCESSFUL;
			listener.onComplete(task);
		} else {
			task.status = DownloadManager2.STATUS_FAILED;
			task.errorMessage = "下载大小和服务器下发大小不一致";
			listener.onFailed(task);
		}
	}

	/**
	 * Follows 301, 302, 303 and 307 replies one hop at a time with its own connections. It returns
	 * the first URL that answers with any other status.
	 */
	private static String resolveRedirects(String urlpath) throws IOException {
		while (true) {
			URL url = new URL(urlpath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(1000 * 10);
			conn.setReadTimeout(1000 * 10);
			conn.setInstanceFollowRedirects(false);
			boolean redirect;
			switch (conn.getResponseCode()) {
				case HttpURLConnection.HTTP_MOVED_PERM:
				case HttpURLConnection.HTTP_MOVED_TEMP:
				case HttpURLConnection.HTTP_SEE_OTHER:
				case 307:
					redirect = true;
					break;
				default:
					redirect = false;
			}
			if (redirect) {
				String location = conn.getHeaderField("Location");
				if (location == null) {
					location = conn.getHeaderField("location");
				}
				if (location.startsWith("http://")) {
					urlpath = location;
				} else if (location.startsWith("https://")) {
					urlpath = location;
				} else {
					url = new URL(urlpath);
					urlpath = url.getProtocol() + "://" + url.getHost() + location;
				}
				conn.disconnect();
			} else {
				return urlpath;
			}
		}
	}
}
