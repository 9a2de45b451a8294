/*
 * Creates the SQLite file for queued analytics events and keeps one shared helper per database
 * name. DbController instances for the same file therefore work on one open database.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/** The event queue's database: one table "event" (_id, nm, loc, val, tm), one helper per file. */
public class DbOpenHelper extends SQLiteOpenHelper {
    static final String TABLE = "event";
    /**
     * Keyed by file name and guarded only by the synchronized getInstance.
     */
    private static final Map<String, DbOpenHelper> INSTANCES = new HashMap<String, DbOpenHelper>();

    public static synchronized DbOpenHelper getInstance(Context context, String name) {
        DbOpenHelper helper = INSTANCES.get(name);
        if (helper == null) {
            // Storing the application context keeps the cached helper from holding on to an
            // activity.
            helper = new DbOpenHelper(context.getApplicationContext(), name);
            INSTANCES.put(name, helper);
        }
        return helper;
    }

    private DbOpenHelper(Context context, String name) {
        // Version 1 with the default cursor factory; raising the number makes onUpgrade run.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, nm TEXT, loc TEXT, val TEXT, tm INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table, so queued events that were not yet uploaded are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
