/*
 * SQLite helper for a single append-only table in which each row holds one log string and an
 * autoincrement id that preserves insertion order.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind {@link StatisticsStore}: one table of push log entries waiting for upload.
 */
public class StatisticsDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "dppush_statistics.db";
    private static final int DB_VERSION = 1;

    public StatisticsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS statistics (id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT)");
    }

    /**
     * Any version bump drops the table, so every entry not yet uploaded is lost rather than
     * migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS statistics");
        onCreate(db);
    }
}
