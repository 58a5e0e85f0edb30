package com.news.core.update;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.news.core.framwork.download.DownloadManager;

import java.io.File;

public class SelfDownload {
    private DownloadManager manager;

    public synchronized void init(Context context){
        if(manager == null) {
            manager = new DownloadManager(context);
        }
    }

    public void release(){
        if(manager!=null){
            manager.release();
        }
    }

    public synchronized long download(String url, String path, String title){
        Uri resourceUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resourceUri);
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
        request.setDestinationUri(Uri.parse(path));
        request.setTitle(title);
        request.setDescription("");
        request.setNotificationVisibility(0);
        request.setVisibleInDownloadsUi(false);
        return manager.enqueue(request);
    }

    public synchronized boolean checkMemory(long refference){
        return manager.checkTask(refference);
    }

    public synchronized DownloadManager.Request query(long reference){
        DownloadManager.Request request = null;
        if(manager!=null) {
            Cursor cursor = manager.query(reference);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    int totalSize = cursor.getInt(cursor.getColumnIndex("total_bytes"));
                    int currentSize = cursor.getInt(cursor.getColumnIndex("current_bytes"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    String errorMsg = cursor.getString(cursor.getColumnIndex("errorMsg"));

                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    String filePath = cursor.getString(cursor.getColumnIndex("file_path"));

                    request = new DownloadManager.Request(Uri.parse(url));
                    request.setDescription(description);
                    request.setTitle(title);
                    request.setTotalSize(totalSize);
                    request.setCurrentSize(currentSize);
                    request.setStatus(status);
                    request.setErrorMsg(errorMsg);
                    request.setDestinationUri(Uri.parse(filePath));
                    request.setId(reference);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return request;
    }
}
