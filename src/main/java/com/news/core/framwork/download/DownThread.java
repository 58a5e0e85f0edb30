package com.news.core.framwork.download;

import com.news.core.framwork.download.DownloadManager.Request;
import com.news.core.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownThread extends Thread {
	private Request request;
	private CallBack callBack;
	private boolean isStop;

	public DownThread(Request request, CallBack callBack) {
		this.request = request;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		try {
			request.setStatus(DownloadManager.STATUS_PENDING);
			LogUtil.info("<下载>准备下载，原始地址：" + request.getUri().toString());
			String location = redirect();
			LogUtil.info("<下载>重定向后地址：" + location);
			// 获得文件大小
			if (!getLength(location)) {
				LogUtil.info("<下载>获取文件长度失败,停止下载");
				request.setStatus(DownloadManager.STATUS_FAILED);
				request.setErrorMsg("获取文件长度失败");
				callBack.downFail(request);
			} else {
				LogUtil.info("<下载>获取文件长度："+request.getTotalSize());
				// 创建本地文件
				if (!createFile()) {
					LogUtil.info("<下载>创建文件失败，停止下载");
					request.setStatus(DownloadManager.STATUS_FAILED);
					request.setErrorMsg("创建文件失败");
					callBack.downFail(request);
				} else {
					LogUtil.info("<下载>创建文件成功");
					request.setStatus(DownloadManager.STATUS_RUNNING);
					down(location);
				}
			}
		} catch (IOException e) {
			request.setStatus(DownloadManager.STATUS_PAUSED);
			callBack.storeProgress(request);
			LogUtil.error("<下载> IO错误，暂停下载",e);
		}
	}

	private void down(String location) throws IOException {
		URL url = new URL(location);
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
		connection.setAllowUserInteraction(true);
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		connection.setRequestProperty("Accept-Encoding", "identity");
		if (request.getCurrentSize() > 0) {
			// 断点续传
			connection.setRequestProperty("Range", "bytes="
					+ request.getCurrentSize() + "-");
		}
		int responseCode = connection.getResponseCode();
		switch (responseCode) {
		case HttpURLConnection.HTTP_PARTIAL:
			break;
		case HttpURLConnection.HTTP_OK:
			// 服务器不支持断点续传，成功则从0开始下载，需要清空原先内容
			request.setCurrentSize(0);
			break;
		default:
			throw new IOException("服务器返回code错误:" + responseCode);
		}

		File f = new File(request.getDestinationUri().toString());
		RandomAccessFile oSavedFile = new RandomAccessFile(f, "rw");
		oSavedFile.seek(request.getCurrentSize());
		BufferedInputStream in = new BufferedInputStream(
				connection.getInputStream());
		byte[] buffer = new byte[1024];
		int downLoadSize;
		long timestamp = System.currentTimeMillis();
		try {
			while ((downLoadSize = in.read(buffer, 0, buffer.length)) != -1
					&& !isStop) {
				if (f.exists()) {
					oSavedFile.write(buffer, 0, downLoadSize);
					request.setCurrentSize(downLoadSize+request.getCurrentSize());
					long curTime = System.currentTimeMillis();
					// 每1s记录一次进度
					if (Math.abs(curTime - timestamp) > 1000) {
						timestamp = System.currentTimeMillis();
						callBack.storeProgress(request);
					}
				} else {
					throw new IOException("文件被删除");
				}
			}
		} finally {
			oSavedFile.close();
			in.close();
			connection.disconnect();
		}
		if (downLoadSize > 0) {
			// 下载被中途停止，保存当前进度
			request.setStatus(DownloadManager.STATUS_PAUSED);
			callBack.storeProgress(request);
			return;
		}
		if (request.getCurrentSize() == request.getTotalSize()) {
			request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
			callBack.downSuccess(request);
		} else {
			request.setStatus(DownloadManager.STATUS_FAILED);
			request.setErrorMsg("下载大小和服务器下发大小不一致");
			callBack.downFail(request);
		}
	}

	private boolean createFile() {
		CreateFile.FileReturn ret = CreateFile.createFile(request
				.getDestinationUri().toString(), request.getTotalSize(),
				CreateFile.FileUnit.B);
		if (ret==CreateFile.FileReturn.createFail) {
			return false;
		}else{
			if(ret==CreateFile.FileReturn.createNewFile){
				//全新的下载，重置下载进度
				request.setCurrentSize(0);
			}
			//创建新文件或者文件已经存在，则继续下载
			return true;
		}
	}

	private boolean getLength(String location) throws IOException {

		URL url = new URL(location);
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
		connection.setRequestProperty("Accept-Encoding", "identity");
		connection.setUseCaches(false);
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod("HEAD");
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			int length = connection.getContentLength();
			if (length > 0) {
				request.setTotalSize(length);
				connection.disconnect();
				return true;
			}
		}
		connection.disconnect();
		return false;
	}
	private String redirect() throws IOException {
		String path=recursiveTracePath(request.getUri().toString());
		if(path==null){
			return request.getUri().toString();
		}else{
			return path;
		}
	}
	/**
	 * 重定向
	 * @throws IOException 
	 */
	public String recursiveTracePath(String urlString) throws IOException {

			URL url = new URL(urlString);
			HttpURLConnection urlcon = (HttpURLConnection) url
					.openConnection();
			urlcon.setConnectTimeout(10 * 1000);
			urlcon.setReadTimeout(10 * 1000);
			urlcon.setInstanceFollowRedirects(false);
			boolean needRedirect = needRedirect(urlcon.getResponseCode());
			if (needRedirect) {
				String location = urlcon.getHeaderField("Location");

				if (location == null) {
					location = urlcon.getHeaderField("location");
				}
				if (!(location.startsWith("http://") || location
						.startsWith("https://"))) {
					URL refer = new URL(urlString);
					location = refer.getProtocol() + "://" + refer.getHost()
							+ location;
				}
				urlcon.disconnect();
				return recursiveTracePath(location);
			} else {
				return urlString;
			}
	}

	private boolean needRedirect(int code) {
		return code == HttpURLConnection.HTTP_MOVED_TEMP
				|| code == HttpURLConnection.HTTP_MOVED_PERM
				|| code == HttpURLConnection.HTTP_SEE_OTHER
				|| code == 307;
	}

	public interface CallBack {
		void storeProgress(Request request);

		void downSuccess(Request request);

		void downFail(Request request);
	}
	public void stopDown(){
		isStop=true;
	}
}
