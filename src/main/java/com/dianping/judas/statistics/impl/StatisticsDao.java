/*
 * Stores strings with a timestamp in a SQLite table named statistics and keeps an in-memory row
 * count beside it. insert adds one row and raises the count. queryRecent reads the first requested
 * column in time order. reinsert runs a prepared statement over a batch of those values in one
 * transaction, then overwrites the count with an exact COUNT(*).
 */
package com.dianping.judas.statistics.impl;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;

public final class StatisticsDao {
    public static ChangeQuickRedirect patchRedirect;
    private SQLiteStatement insertStatement;
    private int timeIndex;
    private int dataIndex;
    private String[] columns;
    private DatabaseUtils.InsertHelper insertHelper;
    protected SQLiteDatabase database;
    protected AtomicInteger count;

    /**
     * Reads the counter rather than the table, so it can lag changes made outside insert and
     * reinsert.
     */
    public final int getCount() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4870)) {
            return this.count.get();
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4870)).intValue();
    }

    /**
     * Returns the new row id, or -1 when database is null or the insert fails; the counter moves
     * only on success.
     */
    public final long insert(String data, long time) {
        long rowId = -1L;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data, new Long(time)}, this, patchRedirect, false, 4871)) {
            rowId = (Long) PatchProxy.accessDispatch(new Object[]{data, new Long(time)}, this, patchRedirect, false, 4871);
        } else if (database != null) {
            // InsertHelper keeps bound values between prepareForInsert and execute, so the whole
            // sequence runs under its monitor to stop two callers mixing bindings.
            synchronized (insertHelper) {
                insertHelper.prepareForInsert();
                insertHelper.bind(timeIndex, time);
                insertHelper.bind(dataIndex, data);
                long result = insertHelper.execute();
                if (result >= 0) {
                    count.incrementAndGet();
                    rowId = result;
                }
            }
        }
        return rowId;
    }

    public final int[] queryRecent(int limit) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(limit)}, this, patchRedirect, false, 4874)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{new Integer(limit)}, this, patchRedirect, false, 4874);
        } else if (database == null) {
            return null;
        } else {
            // The array always has limit slots; when fewer rows exist, the trailing slots stay 0.
            int[] ids = new int[limit];
            // Orders by the time column ascending, the SQL default, so the earliest timestamps
            // come first, capped at limit rows.
            Cursor cursor = database.query(false, "statistics", this.columns, null, null, null, null, "time", String.valueOf(limit));
            try {
                int i = 0;
                for (int length = ids.length; i < length; i++) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    ids[i] = cursor.getInt(0);
                }
                return ids;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Requires a non-null database, unlike insert and queryRecent, and at least end entries in
     * ids.
     */
    public final void reinsert(int[] ids, int start, int end) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{ids, new Integer(0), new Integer(end)}, this, patchRedirect, false, 4875)) {
            database.beginTransaction();
            try {
                synchronized (insertStatement) {
                    for (int i = 0; i < end; i++) {
                        int id = ids[i + 0];
                        insertStatement.bindLong(1, (long) id);
                        // executeInsert returns the new row id, or -1 on failure, so only
                        // successful executions lower the counter.
                        if (insertStatement.executeInsert() > 0) {
                            count.decrementAndGet();
                        }
                    }
                }
                database.setTransactionSuccessful();
                // This query runs after setTransactionSuccessful, and its result replaces the
                // counter, so the per-row decrements above are only interim.
                Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM statistics", null);
                try {
                    if (cursor.moveToFirst()) {
                        count.set(cursor.getInt(0));
                    }
                } finally {
                    cursor.close();
                }
            } finally {
                // Commits only if setTransactionSuccessful was reached; an exception before that
                // rolls back every statement in the batch.
                database.endTransaction();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{ids, new Integer(0), new Integer(end)}, this, patchRedirect, false, 4875);
        }
    }
}
