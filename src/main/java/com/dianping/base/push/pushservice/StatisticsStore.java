/*
 * Keeps log entries whose upload failed in a SQLite table named statistics, reached through
 * StatisticsDbHelper, so that they are sent again with the next batch. saveLog appends one row,
 * first removing the row the query returns first when 15 or more exist. getLogs returns the log
 * column of every row, and clearStatistics deletes every row by id. Each method is synchronized on
 * the instance, opens the database itself and closes it before returning.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class StatisticsStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = StatisticsStore.class.getSimpleName();

    private StatisticsDbHelper dbHelper;

    public StatisticsStore(Context context) {

        dbHelper = new StatisticsDbHelper(context);
    }

    /**
     * Returns rows in the order the query yields them; an empty table gives an empty list, and an
     * exception gives the rows read so far, never null.
     */
    public final synchronized ArrayList<String> getLogs() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11210)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11210);
        }
        ArrayList<String> logs = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM statistics", null);
            while (cursor.moveToNext()) {
                logs.add(cursor.getString(cursor.getColumnIndex("log")));
            }
        } catch (Exception e) {
            PushLog.logError(logTag, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return logs;
    }

    public final synchronized void clearStatistics() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11211)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11211);
            return;
        }
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            // Rows are deleted one by one by their id; an exception stops the loop and leaves the
            // remaining rows in place.
            cursor = db.rawQuery("SELECT * FROM statistics", null);
            while (cursor.moveToNext()) {
                db.delete("statistics",
                        "id = ?",
                        new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("id")))});
            }
        } catch (Exception e) {
            PushLog.logError(logTag, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Never throws: failures are logged, and the entry is then not stored.
     */
    public final synchronized void saveLog(String log) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, 11212)) {
            PatchProxy.accessDispatchVoid(new Object[]{log}, this, changeQuickRedirect, false, 11212);
            return;
        }
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM statistics", null);
            // keep at most 15 cached logs: drop the oldest one first
            if (cursor.getCount() >= 15 && cursor.moveToFirst()) {
                db.delete("statistics",
                        "id = ?",
                        new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("id")))});
            }
            db.beginTransaction();
            // Null in the first column lets the database assign the id; the log text is bound as a
            // parameter, so quotes inside it need no escaping.
            db.execSQL("INSERT INTO statistics VALUES(null, ?)", new Object[]{log});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            PushLog.logError(logTag, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                try {
                    // Also reached when the failure came before beginTransaction; any exception
                    // from endTransaction is swallowed so that close still runs.
                    db.endTransaction();
                } catch (Exception e) {
                    // can safely ignore it
                }
                db.close();
            }
        }
    }

}
