/*
 * Stores analytics events in the table owned by DbOpenHelper and returns them in bounded batches,
 * which are later removed by id. Every public method is synchronized on the controller, so an
 * insert, a query and a delete made through one controller from different threads run one after
 * another.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes the queued events, oldest first. */
public class DbController {
    private final DbOpenHelper helper;

    public DbController(DbOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * The event receives the row id SQLite assigns only on success. A result of -1 means the
     * insert failed, and the event is left unchanged.
     */
    public synchronized boolean insert(Event event) {
        ContentValues values = new ContentValues();
        values.put("nm", event.getNm());
        values.put("loc", event.getLoc());
        values.put("val", event.getVal());
        values.put("tm", event.getTm());
        long id = helper.getWritableDatabase().insert(DbOpenHelper.TABLE, null, values);
        if (id != -1) {
            event.setId(id);
        }
        return id != -1;
    }

    /**
     * selection and selectionArgs go straight into the WHERE clause, and limit becomes the LIMIT
     * text, e.g. 50 returns at most the 50 oldest matching rows.
     */
    public synchronized List<Event> query(String selection, String[] selectionArgs, int limit) {
        List<Event> events = new ArrayList<Event>();
        Cursor cursor = helper.getReadableDatabase().query(DbOpenHelper.TABLE,
                new String[]{"_id", "nm", "loc", "val", "tm"}, selection, selectionArgs, null, null,
                "_id ASC", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                // Columns are read by position in the projection above. A NULL tm stays null
                // instead of becoming 0.
                events.add(new Event(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.isNull(4) ? null : cursor.getInt(4)));
            }
        } finally {
            // Closing in finally releases the cursor even when building an Event throws.
            cursor.close();
        }
        return events;
    }

    public synchronized boolean delete(List<Event> events) {
        List<Long> ids = new ArrayList<Long>();
        for (Event event : events) {
            ids.add(event.getId());
        }
        return deleteById(ids);
    }

    /** Deletes all the rows in one transaction; false when any fails. */
    public synchronized boolean deleteById(List<Long> ids) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // An empty list opens and commits an empty transaction and returns true.
            for (Long id : ids) {
                // Deleting an id that no longer exists removes nothing and does not count as a
                // failure; only a thrown RuntimeException makes the method return false.
                db.delete(DbOpenHelper.TABLE, "_id = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached, so after an
            // exception every delete in the batch is rolled back.
            db.endTransaction();
        }
    }

    public synchronized long count() {
        // Counts every row in the table, whatever selection is used elsewhere.
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), DbOpenHelper.TABLE);
    }
}
