/*
 * Caches log records in a local SQLite table capped at 500 rows and reads them back grouped by
 * their environment value. The query, store and status methods first take an in-process
 * ReentrantLock and then an exclusive file lock on a "lock" file in the app cache directory, so
 * threads and separate processes sharing the database are serialized; both locks are released in a
 * finally block. All SQLite work goes through one static helper shared by every instance, and its
 * methods also synchronize on a private monitor. New rows start with uploaded "0". refreshStatus
 * marks a row and then deletes every row marked "1", and the lowest ids are evicted when a batch
 * would pass the cap. Queries return only rows whose level equals the configured log level.
 */
package com.meituan.android.common.babel.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.meituan.android.common.babel.config.LogConfigLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LogCacher implements ReportStrategy {

    /**
     * Upper bound on stored rows, and also the largest batch storeLog inserts in one call.
     */
    private static final int COUNT = 500;

    /**
     * Shared by all instances; volatile so the double-checked initialization in newInstance
     * publishes a fully built helper.
     */
    private static volatile SQLHelper helper;

    /**
     * Optional delegate consulted by continueToReport; when null, this class's own needToReport
     * answer is used.
     */
    private ReportStrategy strategy;

    /**
     * Double-checked locking: the unsynchronized check is the fast path, and the second check
     * inside the monitor stops two threads that both saw null from building two helpers. Only the
     * first Context passed is used; later ones are ignored.
     */
    private static SQLHelper newInstance(Context context) {
        if (helper == null) {
            synchronized (SQLHelper.class) {
                if (helper == null) {
                    helper = new SQLHelper(context);
                }
            }
        }
        return helper;
    }

    /**
     * Empty file whose OS-level lock excludes other processes; the thread lock is still needed
     * because a second FileChannel lock from the same JVM throws OverlappingFileLockException
     * instead of waiting.
     */
    private File lockFile;
    /**
     * Per-call state set by lock() and used by release(); only meaningful between those two calls,
     * which the thread lock keeps to one owner at a time.
     */
    private FileOutputStream fos;
    private FileLock processLock;
    private final ReentrantLock threadLock = new ReentrantLock();

    public LogCacher(Context context) {
        helper = newInstance(context);
        try {
            // Errors creating the file are printed, not thrown, so the constructor always
            // completes.
            lockFile = new File(context.getCacheDir(),"lock");
            if (!lockFile.exists()){
                lockFile.getParentFile().mkdirs();
                lockFile.createNewFile();
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }


    /**
     * Thread lock first, then the file lock, which blocks until no other process holds it. Opening
     * the stream truncates the file, which does no harm because it holds no data. Failures in the
     * file part are printed while the thread lock stays held.
     */
    private void lock(){
        threadLock.lock();
        try{
            fos = new FileOutputStream(lockFile);
            processLock = fos.getChannel().lock();
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Releases in reverse order; the thread lock is unlocked in finally so it is given up even if
     * releasing the file lock or closing the stream throws.
     */
    private void release(){
        try{
            processLock.release();
            fos.close();
        }catch (Throwable t){
            t.printStackTrace();
        }finally {
            threadLock.unlock();
        }

    }

    /**
     * query log from data source with specific type
     *
     * @param type log type; empty queries all logs
     * @return map of typed log, grouped by env
     */
    public Map<String,List<LogEntity>> queryTypedLog(String type) {
        Cursor cursor = null;
        Map<String,List<LogEntity>> iLogMap = null;
        try {
            lock();
            if (TextUtils.isEmpty(type)) {
                cursor = helper.queryAll();
            } else {
                cursor = helper.queryType(type);
            }
            // Built after the query; a failure anywhere in the loop is caught and replaced by an
            // empty map, so callers never get partial results.
            iLogMap = new HashMap<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LogEntity entity = new LogEntity();
                    // Column indexes follow the projection in SQLHelper: id, content, time,
                    // uploaded, type, level, env. Values are read as strings and parsed, so an
                    // unparsable id, time or level ends the whole query in the catch.
                    entity._id = Integer.parseInt(cursor.getString(0));
                    entity._content = cursor.getString(1);
                    entity._time = Long.parseLong(cursor.getString(2));
                    entity._uploaded = cursor.getString(3);
                    entity._type = cursor.getString(4);
                    entity._level = Integer.parseInt(cursor.getString(5));
                    String env = cursor.getString(6);
                    // Rows with env "1", "2", "1" give two keys, with the "1" list holding the
                    // first and third rows in cursor order.
                    List<LogEntity> iLogs =iLogMap.get(env);
                    if (iLogs == null){
                        iLogs = new ArrayList<>();
                    }
                    iLogs.add(entity);
                    iLogMap.put(env,iLogs);
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            iLogMap = new HashMap<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs after the cursor is closed and in finally, so the locks are given up on every
            // path.
            release();
        }
        return iLogMap;
    }

    /**
     * Returns the same result as queryTypedLog called with an empty type: all rows at the
     * configured level, grouped by env.
     */
    public Map<String,List<LogEntity>> queryAllLog() {
        Cursor cursor = null;
        Map<String,List<LogEntity>> iLogMap = null;
        try {
            lock();
            cursor = helper.queryAll();
            iLogMap = new HashMap<>();
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    LogEntity entity = new LogEntity();
                    entity._id = Integer.parseInt(cursor.getString(0));
                    entity._content = cursor.getString(1);
                    entity._time = Long.parseLong(cursor.getString(2));
                    entity._uploaded = cursor.getString(3);
                    entity._type = cursor.getString(4);
                    entity._level = Integer.parseInt(cursor.getString(5));
                    String env = cursor.getString(6);
                    List<LogEntity> iLogs =iLogMap.get(env);
                    if (iLogs == null){
                        iLogs = new ArrayList<>();
                    }
                    iLogs.add(entity);
                    iLogMap.put(env,iLogs);
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            iLogMap = new HashMap<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            release();
        }
        return iLogMap;
    }

    /**
     * store log to data source
     * @param logs list of json object
     */
    public boolean storeLog(List<JSONObject> logs) {
        // Nothing to store counts as success and returns without taking any lock.
        if (logs == null || logs.size() == 0) {
            return true;
        }
        int count = logs.size();

        boolean ret = true;

        try {
            lock();
            // Batches above the cap are cut to their first 500 entries, while count keeps the
            // original size.
            if (count >= COUNT) {
                logs = logs.subList(0, COUNT);
            }
            // Evicts just enough rows for the batch to fit: with 450 stored and 80 incoming, 500 -
            // 450 = 50 < 80, so 80 - 50 = 30 lowest-id rows are deleted, leaving 420 + 80 = 500.
            if (COUNT - helper.queryCounts() < count) {
                //LRU Policy
                helper.timeLRU(count - (COUNT - helper.queryCounts()));
            }
            for (JSONObject log : logs) {
                // A missing key makes JSONObject throw, which is caught below and returns false;
                // rows inserted earlier in the batch stay in the table.
                String type = log.getString("type");

                String content = log.getString("tags");
                String timeStamp = log.getString("ts");
                int output = log.getInt("level");
                String env = log.getString("env");
                // An empty type or content stops the batch with false; earlier entries are already
                // inserted, and finally still releases the locks.
                if (TextUtils.isEmpty(type)) {
                    System.err.println("store log error because type is empty");
                    return false;
                }

                if (TextUtils.isEmpty(content)) {
                    System.err.println("store log error because content is empty");
                    return false;
                }

                ContentValues values = new ContentValues();
                values.put(SQLHelper.KEY_CONTENT, content);
                // New rows start as not uploaded, so deleteUploadedData never removes them until
                // refreshStatus marks them.
                values.put(SQLHelper.KEY_UPLOADED, "0");
                values.put(SQLHelper.KEY_TIME, timeStamp);
                values.put(SQLHelper.KEY_TYPE, type);
                values.put(SQLHelper.KEY_ENV, env);
                values.put(SQLHelper.KEY_LEVEL, output);

                boolean done = helper.insert(values);
                // Stays true only if every insert returned a row id.
                ret &= done;

            }
        } catch (Throwable t) {
            // Any exception, including a JSON parse failure, turns the result false without
            // printing.
            ret = false;
        }finally {
            release();
        }

        return ret;
    }

    /**
     * Marks a log row's upload status, then removes rows marked as uploaded.
     * @param id log row id
     * @param isUploaded whether the log has been uploaded
     */
    public void refreshStatus(String id, boolean isUploaded) {
        try {
            lock();
            ContentValues values = new ContentValues();
            // "1" and "0" are the only values this class writes to the uploaded column, and
            // deleteUploadedData matches "1".
            values.put(SQLHelper.KEY_UPLOADED, isUploaded ? "1" : "0");
            helper.update(id, values);
            // Runs even when isUploaded is false, so it removes any other rows already marked "1".
            helper.deleteUploadedData();
        } catch (Throwable t){
            t.printStackTrace();
        }finally {
            release();
        }

    }


    /**
     * If need report logs ?
     */
    @Override
    public boolean needToReport(String type) {
        // The built-in answer is never to report; continueToReport falls back to it only when no
        // strategy is set.
        return false;
    }

    /**
     * A set strategy takes precedence over this class's own needToReport.
     */
    public boolean continueToReport(String type) {
        if (strategy != null) {
            return strategy.needToReport(type);
        }
        return needToReport(type);
    }

    public void setStrategy(ReportStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * close connection
     */
    public void closeLog() {
        // Closes the helper shared by every instance, not just this one.
        helper.close();
    }

    /**
     * Deletes the given number of lowest-id rows without the thread or file lock; only the
     * helper's own monitor serializes it.
     */
    public void idLRU(int lruCount) {
        try {
            helper.timeLRU(lruCount);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Wraps SQLiteOpenHelper; every method that touches the database synchronizes on the private
     * monitor, so calls through the shared instance never interleave within the process.
     */
    private static class SQLHelper {

        private final SQLiteOpenHelper mDB;
        /**
         * Zero-length array used only as the monitor for the synchronized blocks.
         */
        private final byte[] lock = new byte[0];

        /**
         * Raising this triggers onUpgrade, which drops and recreates the table, discarding every
         * cached log.
         */
        private static final int DATABASE_VERSION = 3;

        private static final String DATABASE_NAME = "log_cache";
        private static final String TABLE_LOG = "log";

        private static final String KEY_ID = "id";
        private static final String KEY_CONTENT = "content";
        private static final String KEY_TIME = "time";
        private static final String KEY_UPLOADED = "uploaded";
        private static final String KEY_TYPE = "type";
        private static final String KEY_LEVEL = "level";
        private static final String KEY_ENV = "env";

        SQLHelper(Context context) {
            mDB = new SQLiteOpenHelper(context,
                    DATABASE_NAME, null, DATABASE_VERSION) {

                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTable(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    dropTable(db);
                    onCreate(db);
                }

                private void createTable(SQLiteDatabase db) {
                    // Column order here does not matter to readers, which index by the projection
                    // they request.
                    String CREATE_LOG_TABLE = "CREATE TABLE " + TABLE_LOG + "("
                            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + KEY_CONTENT + " TEXT," + KEY_TIME + " TEXT," + KEY_UPLOADED + " TEXT," + KEY_TYPE + " TEXT," + KEY_LEVEL + " TEXT," + KEY_ENV + " INTEGER" + ")";
                    db.execSQL(CREATE_LOG_TABLE);
                }

                private void dropTable(SQLiteDatabase db) {

                    String DROP_LOG_TABLE = "DROP TABLE IF EXISTS " + TABLE_LOG;
                    db.execSQL(DROP_LOG_TABLE);

                }
            };
        }

        public boolean insert(ContentValues values) {
            synchronized (lock) {
                boolean ret = false;
                try {

                    SQLiteDatabase db = mDB.getWritableDatabase();
                    if (db != null) {
                        // SQLiteDatabase.insert returns -1 on failure and the new row id
                        // otherwise; exceptions are printed and also give false.
                        long flag = db.insert(TABLE_LOG, null, values);
                        ret = (flag == -1) ? false : true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ret;
            }

        }

        /**
         * Filters on type and on level equal to LogConfigLoader.logLevel as a string. The cursor
         * is returned open for the caller to close; null means no database or an exception.
         */
        public Cursor queryType(String type) {
            synchronized (lock) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db == null) {
                        return null;
                    }

                    cursor = db.query(TABLE_LOG,
                            new String[]{KEY_ID, KEY_CONTENT, KEY_TIME, KEY_UPLOADED, KEY_TYPE, KEY_LEVEL, KEY_ENV},
                            KEY_TYPE + " = ? AND "
                                   + KEY_LEVEL + " = ?"
                            , new String[]{type, String.valueOf(LogConfigLoader.logLevel)}, null, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return cursor;
            }
        }

        /**
         * Like queryType but filters on level only, so every type at the configured level is
         * returned.
         */
        public Cursor queryAll() {
            synchronized (lock) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db == null) {
                        return null;
                    }

                    cursor = db.query(TABLE_LOG,
                            new String[]{KEY_ID, KEY_CONTENT, KEY_TIME, KEY_UPLOADED, KEY_TYPE, KEY_LEVEL, KEY_ENV},
                            KEY_LEVEL + " = ?"
                            , new String[]{String.valueOf(LogConfigLoader.logLevel)}, null, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return cursor;
            }
        }


        /**
         * Counts every row regardless of level or upload state by fetching all ids and reading
         * getCount; -1 signals failure.
         */
        public int queryCounts() {
            synchronized (lock) {
                int counts = -1;
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db == null) {
                        return counts;
                    }

                    cursor = db.query(TABLE_LOG,
                            new String[]{KEY_ID},
                            null
                            , null, null, null, null, null);
                    counts = cursor.getCount();
                } catch (Exception e) {
                    e.printStackTrace();
                    return counts;
                } finally {
                    try {
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return counts;
            }
        }

        /**
         * update upload status
         */
        public int update(String id, ContentValues values) {
            // Returns the number of rows changed: 0 when no row has that id, -1 on failure.
            synchronized (lock) {
                int ret = -1;
                try {

                    SQLiteDatabase db = mDB.getWritableDatabase();
                    if (db != null) {
                        ret = db.update(TABLE_LOG, values, KEY_ID + " = ?",
                                new String[]{id});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return ret;
            }

        }

        /**
         * delete logs marked as uploaded
         */
        public int deleteUploadedData() {
            // Returns the number of rows deleted, or -1 if the delete threw.
            synchronized (lock) {
                int ret = -1;
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    ret = db.delete(TABLE_LOG, KEY_UPLOADED + " = ?", new String[]{"1"});
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return ret;
            }
        }

        /**
         * LRU, delete oldest data when data goes to the limit
         *
         * @param delCount number of rows to delete, lowest ids first
         */
        public void timeLRU(int delCount) {
            // Selects the delCount lowest ids, the oldest inserts since AUTOINCREMENT ids only
            // grow, and deletes them one at a time: with ids 5 to 500 and delCount 3, ids 5, 6 and
            // 7 go. Exceptions are swallowed without printing.
            synchronized (lock) {
                Cursor cursor = null;
                try {

                    SQLiteDatabase db = mDB.getWritableDatabase();
                    cursor = db
                            .query(TABLE_LOG, new String[]{KEY_ID}, null,
                                    null, null, null, KEY_ID
                                    + " ASC", "" + delCount);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            db.delete(TABLE_LOG, "id=?",
                                    new String[]{cursor.getString(0)});
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

        }

        /**
         * Closes the underlying SQLiteOpenHelper under the same monitor, so it cannot run in the
         * middle of another helper call.
         */
        public void close() {
            synchronized (lock) {
                if (mDB != null) {
                    mDB.close();
                }
            }
        }

    }

}
