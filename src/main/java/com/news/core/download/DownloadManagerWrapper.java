/*
 * Obtains the system DownloadManager lazily in init, which must run before enqueue or isRunning.
 * enqueue starts a download to an exact file path and returns its id. isRunning reads that id's
 * row back into a DownloadTask. All three methods synchronize on the instance, so a call can't see
 * a half-set manager.
 */
package com.news.core.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.news.core.framwork.download.DownloadManager2.DownloadTask;

import java.io.File;

/**
 * 系统下载: downloads through android.app.DownloadManager, whose finish arrives as the system
 * DOWNLOAD_COMPLETE broadcast. Its status codes (1 wait, 2 running, 4 pause, 8 success, 16 error)
 * are the same as DownloadManager2's.
 */
public class DownloadManagerWrapper {
    private DownloadManager manager;

    public synchronized void init(Context context){
        if(manager == null) {
            manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
    }

    /**
     * Starts a system download of url into path, replacing any file there, and returns its id.
     */
    public synchronized long enqueue(String url, String path, String title){
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
        request.setDestinationUri(Uri.fromFile(file));
        request.setTitle(title);
        request.setDescription("");
        return manager.enqueue(request);
    }

    /**
     * The system download with this id, or null when the system has none.
     */
    public synchronized DownloadTask isRunning(long reference){
        DownloadTask task = null;
        // Filtering by id gives at most one row.
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(reference));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                task = new DownloadTask(Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))));
                task.description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                task.title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                // The system reports -1 here while the total size is still unknown.
                task.totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                task.currentBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                task.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // The local uri is null until the system has created the file, and filePath stays
                // unset in that case.
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    task.filePath = Uri.parse(localUri);
                }
                task.downloadId = reference;
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return task;
    }
}
