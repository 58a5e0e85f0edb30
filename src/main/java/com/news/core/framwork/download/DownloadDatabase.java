/*
 * Persists download tasks in one SQLite table so they survive restarts and can be resumed. insert
 * stores a new task and returns its row id, which callers use as the task's downloadId. update
 * writes progress, status and error text back under that id. queryAll and queryById return raw
 * cursors that the caller reads and must close. Every method goes through openDatabase, and a null
 * database or any thrown exception becomes a logged failure value (-1, null or false) instead of
 * propagating. insert and update are synchronized on this helper; the queries are not.
 */
package com.news.core.framwork.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.news.core.framwork.download.DownloadManager2.DownloadTask;
import com.news.core.util.AppLog;

public final class DownloadDatabase extends SQLiteOpenHelper {

    /**
     * Schema version passed to SQLiteOpenHelper; onUpgrade does nothing, so raising this number
     * would leave an existing table unchanged.
     */
    private static final int VERSION = 1;
    private static final String TABLE = "table_down";
    private static final String DATABASE_NAME = "downloadnewsapk.db";
    /**
     * Column names are public so code reading the returned cursors, such as NetworkReceiver, looks
     * columns up by the same strings the schema uses.
     */
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_CURRENT_BYTES = "current_bytes";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_ERROR_MESSAGE = "errorMsg";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN__ID = "_id";

    public DownloadDatabase(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder strSql = new StringBuilder();
        strSql.append("CREATE TABLE IF NOT EXISTS ");
        strSql.append(TABLE);
        strSql.append("(");
        // AUTOINCREMENT keeps ids increasing, so an id returned by insert is not handed out again
        // after a row is deleted.
        strSql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        strSql.append(COLUMN_STATUS);
        strSql.append(" INTEGER, ");
        strSql.append(COLUMN_TOTAL_BYTES);
        strSql.append(" INTEGER, ");
        strSql.append(COLUMN_CURRENT_BYTES);
        strSql.append(" INTEGER, ");
        strSql.append(COLUMN_TITLE);
        strSql.append(" TEXT, ");
        strSql.append(COLUMN_URL);
        strSql.append(" TEXT, ");
        strSql.append(COLUMN_FILE_PATH);
        strSql.append(" TEXT, ");
        strSql.append(COLUMN_DESCRIPTION);
        strSql.append(" TEXT, ");
        strSql.append(COLUMN_ERROR_MESSAGE);
        strSql.append(" TEXT");
        strSql.append(");");

        db.execSQL(strSql.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public synchronized int insert(DownloadTask task) {

        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                return -1;
            }
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_STATUS, task.status);
            // A new row always starts with zero current bytes, whatever the task holds; progress
            // is only recorded later through update.
            cv.put(COLUMN_CURRENT_BYTES, 0);
            cv.put(COLUMN_TOTAL_BYTES, task.totalBytes);
            cv.put(COLUMN_TITLE, task.title);
            cv.put(COLUMN_DESCRIPTION, task.description);
            cv.put(COLUMN_ERROR_MESSAGE, task.errorMessage);
            // url and filePath must be non-null; a null throws here, is caught below and yields
            // -1.
            cv.put(COLUMN_URL, task.url.toString());
            cv.put(COLUMN_FILE_PATH, task.filePath.toString());
            long id = db.insert(TABLE, null, cv);
            if (id != -1) {
                // The query yields last_insert_rowid() once per table row, each with the same
                // value, so reading only the first row is enough.
                StringBuilder sql = new StringBuilder();
                sql.append("select last_insert_rowid()");
                sql.append(" from ");
                sql.append(TABLE);

                Cursor cursor = db.rawQuery(sql.toString(), null);
                int _id = -1;
                if (cursor.moveToFirst()) {
                    _id = cursor.getInt(0);
                }
                cursor.close();
                return _id;
            }
            // Only reached when db.insert failed, so this returns -1.
            return (int) id;
        } catch (Exception ex) {
            AppLog.logException("<下载数据库> insert_down", ex);
            return -1;
        }
    }

    /**
     * Cursor over every column of every row; null when the database cannot be opened. The caller
     * owns the cursor.
     */
    public Cursor queryAll() {
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                return null;
            }
            return db.query(TABLE, null, null, null, null, null, null);
        } catch (Exception ex) {
            AppLog.logException("<下载数据库> query_down", ex);
        }
        return null;
    }

    /**
     * Returns at most one row, since _id is the primary key.
     */
    public Cursor queryById(long downloadId) {
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                return null;
            }
            return db.query(TABLE, null, COLUMN__ID + "=?", new String[]{String.valueOf(downloadId)}, null, null, null);
        } catch (Exception ex) {
            AppLog.logException("<下载数据库> query_down", ex);
        }
        return null;
    }

    public synchronized boolean update(long downloadId, DownloadTask task) {

        try {
            int result = 0;
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                return false;
            }
            ContentValues cv = new ContentValues();
            // Zero status, non-positive totalBytes and null errorMessage count as "unchanged" and
            // are not written, so a sparse task object does not wipe stored values. currentBytes
            // is always written, so it can be reset. Example: a task with status 0, totalBytes 0
            // and currentBytes 4096 updates current_bytes and nothing else.
            if (task.status != 0) {
                cv.put(COLUMN_STATUS, task.status);
            }
            if (task.totalBytes > 0) {
                cv.put(COLUMN_TOTAL_BYTES, task.totalBytes);
            }
            cv.put(COLUMN_CURRENT_BYTES, task.currentBytes);
            if (task.errorMessage != null) {
                cv.put(COLUMN_ERROR_MESSAGE, task.errorMessage);
            }
            result = db.update(TABLE, cv, COLUMN__ID + "=?", new String[]{String.valueOf(downloadId)});
            // True only when a row with this id existed.
            return result != 0;
        } catch (Exception ex) {
            AppLog.logException("<下载数据库> update_down", ex);
        }
        return false;
    }

    /**
     * Returns null instead of throwing when the helper cannot open the file, which is why every
     * caller checks for null first.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase database = null;
        try {
            database = this.getReadableDatabase();
        } catch (Exception ex) {
            AppLog.logException("打开数据库失败", ex);
        }
        return database;
    }
}
