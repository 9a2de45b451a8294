/*
 * Singleton SQLite helper behind every DAO in this package. Each table has an autoincrement id and
 * one text column holding a JSON row. add appends a row, getAll reads every row oldest first, and
 * deleteAll empties a table. The instance methods are synchronized, so DAO reads and writes from
 * different threads run one at a time. release only forgets the singleton; it does not close the
 * database.
 */
package com.meituan.android.common.performance.serialize;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.android.common.performance.PerformanceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor's store: one table per kind of kept data (crash, stored crash, anr, fps and traffic
 * sessions), each row one JSON text.
 */
public class CacheDBHelper extends SQLiteOpenHelper {
    static final String TABLE_CRASH = "crash";
    static final String TABLE_STORE_CRASH = "store_crash";
    static final String TABLE_ANR = "anr";
    static final String TABLE_FPS_SESSION = "fps_session";
    static final String TABLE_TRAFFIC_SESSION = "traffic_session";
    /**
     * Drives both creation and upgrade, so a table exists only if it is listed here.
     */
    private static final String[] TABLES = {TABLE_CRASH, TABLE_STORE_CRASH, TABLE_ANR, TABLE_FPS_SESSION, TABLE_TRAFFIC_SESSION};

    private static CacheDBHelper sInstance;

    public static synchronized CacheDBHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CacheDBHelper(PerformanceManager.getContext());
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    private CacheDBHelper(Context context) {
        // Database version 1; raising it runs onUpgrade, which drops every table along with its
        // kept rows.
        super(context, "performance_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    synchronized void add(String table, String data) {
        ContentValues values = new ContentValues();
        values.put("data", data);
        getWritableDatabase().insert(table, null, values);
    }

    synchronized List<String> getAll(String table) {
        List<String> rows = new ArrayList<String>();
        // Ordered by _id, so rows come back in insertion order.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"data"}, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return rows;
    }

    synchronized void deleteAll(String table) {
        // A null selection deletes every row of the table.
        getWritableDatabase().delete(table, null, null);
    }
}
