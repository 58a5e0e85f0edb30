/*
 * Keeps download records in DownloadManager2's database and starts them through it. init creates
 * the manager once, and download clears the target path, inserts a pending task and starts it.
 * getTask rebuilds a task from its database row by id. Callers keep the returned id and later pass
 * it to getTask or isDownloadFileExists. release only unregisters the manager's receiver.
 */
package com.news.core.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.news.core.framwork.download.DownloadManager2;
import com.news.core.framwork.download.DownloadManager2.DownloadTask;

import java.io.File;

public class DownloadRecords {
    public DownloadManager2 downloadManager;

    /**
     * Later calls keep the first manager, so the context passed to them is ignored.
     */
    public synchronized void init(Context context){
        if(downloadManager == null) {
            downloadManager = new DownloadManager2(context);
        }
    }

    public void release(){
        if(downloadManager!=null && downloadManager.receiver!=null){
            downloadManager.context.unregisterReceiver(downloadManager.receiver);
        }
    }

    /**
     * Needs init to have run first, because downloadManager is used here without a check. The
     * returned id is the one the database insert gives, and it is stored on the task before the
     * task starts.
     */
    public synchronized long download(String url, String path, String title){
        DownloadTask task = new DownloadTask(Uri.parse(url));
        File file = new File(path);
        // A leftover file at the same path is removed so that it cannot be taken for this
        // download's output.
        if(file.exists()){
            file.delete();
        }
        task.filePath = Uri.parse(path);
        task.title = title;
        task.description = "";
        task.status = DownloadManager2.STATUS_PENDING;
        // The record is written before startTask, so a task looked up by this id can be found as
        // soon as the download is running.
        task.downloadId = downloadManager.database.insert(task);
        downloadManager.startTask(task);
        return task.downloadId;
    }

    public synchronized boolean isDownloadFileExists(long refference){
        DownloadTask task = getTask(refference);
        return task != null && new File(task.filePath.toString()).exists();
    }

    /**
     * Returns null when init has not run, when the query gives no cursor, or when the id has no
     * row. The column names read below are the ones the database rows are expected to carry.
     */
    public synchronized DownloadTask getTask(long reference){
        DownloadTask task = null;
        if(downloadManager!=null) {
            Cursor cursor = downloadManager.database.queryById(reference);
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

                    task = new DownloadTask(Uri.parse(url));
                    task.description = description;
                    task.title = title;
                    task.totalBytes = totalSize;
                    task.currentBytes = currentSize;
                    task.status = status;
                    task.errorMessage = errorMsg;
                    task.filePath = Uri.parse(filePath);
                    task.downloadId = reference;
                }
            }
            // The cursor is closed on both the found and the not-found path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return task;
    }
}
