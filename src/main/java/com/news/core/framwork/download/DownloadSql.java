/*
 * Stores download records in one SQLite table, one row per download. Each write method opens the
 * database through getDb, builds ContentValues from a DownloadManager.Request and returns a row id
 * or a success flag. Methods return -1, false or null instead of throwing. Insert, update and
 * delete are synchronized on the helper, but the two query methods are not. Callers get back raw
 * Cursors, which they must close.
 */
package com.news.core.framwork.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.news.core.utils.LogUtil;

public class DownloadSql extends SQLiteOpenHelper {
    private static final String NAME = "downloadnewsapk.db";
    /**
     * onUpgrade is empty, so raising this number leaves the columns of an existing table as they
     * are.
     */
    private static final int VERSION = 1;
    private static final String TABLE_DOWN = "table_down";

    public DownloadSql(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CREATE_DOWN is a static constant declared further down. It is already set when onCreate
        // runs, because static fields are initialized before any instance exists.
        db.execSQL(CREATE_DOWN);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // -------下载表---------
    private static final String CREATE_DOWN = "CREATE TABLE IF NOT EXISTS " + TABLE_DOWN
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, status INTEGER, total_bytes INTEGER, "
            + "current_bytes INTEGER, title TEXT, url TEXT, file_path TEXT, description TEXT, errorMsg TEXT);";

    /**
     * current_bytes always starts at 0. The return value is the new row's _id, read back through
     * getId on the same connection. It is -1 when the database cannot be opened, when the insert
     * fails, or when an exception is thrown.
     */
    public synchronized int insert_down(DownloadManager.Request request) {
        try {
            SQLiteDatabase db = getDb();
            if (db != null) {
                ContentValues values = new ContentValues();
                values.put("status", request.getStatus());
                values.put("current_bytes", 0);
                values.put("total_bytes", request.getTotalSize());
                values.put("title", request.getTitle());
                values.put("description", request.getDescription());
                values.put("errorMsg", request.getErrorMsg());
                values.put("url", request.getUri().toString());
                values.put("file_path", request.getDestinationUri().toString());
                long result = db.insert(TABLE_DOWN, null, values);
                // -1 失败，否则返回新记录的id
                return result == -1 ? (int) result : getId(db, TABLE_DOWN);
            }
        } catch (Exception e) {
            LogUtil.error("<下载数据库> insert_down", e);
        }
        return -1;
    }

    /**
     * Returns true only when a row with this _id existed and was removed.
     */
    public synchronized boolean delete_down(long id) {
        boolean result = false;
        try {
            SQLiteDatabase db = getDb();
            if (db != null) {
                int affect_row = db.delete(TABLE_DOWN, "_id=?", new String[]{String.valueOf(id)});
                result = affect_row != 0;
            }
        } catch (Exception e) {
            LogUtil.error("<下载数据库> delete_down", e);
        }
        return result;
    }

    /**
     * Returns every download row, or null if the database cannot be opened or the query throws; a
     * non-null cursor must be closed by the caller.
     */
    public Cursor query_down() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDb();
            if (db != null) {
                cursor = db.query(TABLE_DOWN, null, null, null, null, null, null);
            }
        } catch (Exception e) {
            LogUtil.error("<下载数据库> query_down", e);
        }
        return cursor;
    }

    public Cursor query_down(long id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDb();
            if (db != null) {
                cursor = db.query(TABLE_DOWN, null, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
            }
        } catch (Exception e) {
            LogUtil.error("<下载数据库> query_down", e);
        }
        return cursor;
    }

    /**
     * Writes only part of the row. A status of 0, a total size of 0 or less, or a null errorMsg
     * leaves the stored column unchanged, while current_bytes is always written. For example,
     * status 0 with current size 500 only sets current_bytes to 500.
     */
    public synchronized boolean update_down(long id, DownloadManager.Request request) {
        boolean result = false;
        try {
            SQLiteDatabase db = getDb();
            if (db != null) {
                ContentValues values = new ContentValues();
                if (request.getStatus() != 0) {
                    values.put("status", request.getStatus());
                }
                if (request.getTotalSize() > 0) {
                    values.put("total_bytes", request.getTotalSize());
                }
                values.put("current_bytes", request.getCurrentSize());
                if (request.getErrorMsg() != null) {
                    values.put("errorMsg", request.getErrorMsg());
                }
                int affect_row = db.update(TABLE_DOWN, values, "_id=?", new String[]{String.valueOf(id)});
                result = affect_row != 0;
            }
        } catch (Exception e) {
            LogUtil.error("<下载数据库> update_down", e);
        }
        return result;
    }

    // 通用获取最新id
    private int getId(SQLiteDatabase db, String name) {
        // last_insert_rowid() is kept per connection, so it gives the id from the insert just
        // before it. Selecting it "from" the table repeats that value once per row, and only the
        // first row is read.
        Cursor cursor = db.rawQuery("select last_insert_rowid() from " + name, null);
        int id = -1;
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }

    /**
     * Returns null when opening fails, and the data methods check for that before use.
     */
    private SQLiteDatabase getDb() {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
        } catch (Exception e) {
            LogUtil.error("打开数据库失败", e);
        }
        return db;
    }

    /**
     * Begin, mark successful and end must be called in that order on this helper. endTransaction
     * commits only if setTransactionSuccessful was called between them, and rolls back otherwise.
     */
    public void beginTransaction() {
        getDb().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDb().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDb().endTransaction();
    }
}
