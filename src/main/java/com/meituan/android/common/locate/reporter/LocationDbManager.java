/*
 * The SQLite store behind the gears offline cache. addInfo serializes a GearsInfo's Wi-Fi list,
 * cells and fix into a JSON text column under its post id and a caller key. getInfo rebuilds every
 * row into the caller's map, grouped by key, and deleteInfo prunes rows by insert time. getCurrId
 * lets the caller continue post ids across restarts. The helper opens the database on first use,
 * and closeDB releases it.
 */
package com.meituan.android.common.locate.reporter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.provider.CellInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gears locations got earlier, with the Wi-Fi and cells they were got for, so a place seen
 * again is located offline. Rows older than a week are dropped.
 */
public class LocationDbManager {
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604800000.
     */
    private static final long MAX_AGE = 7 * 24 * 60 * 60 * 1000L;
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    public LocationDbManager(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "gears_locations.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // time is when the row was inserted. The fix's own time is kept inside the info
                // JSON.
                db.execSQL("CREATE TABLE gears (_id INTEGER PRIMARY KEY, info_key TEXT, info TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change drops every stored row rather than migrating it.
                db.execSQL("DROP TABLE IF EXISTS gears");
                onCreate(db);
            }
        };
    }

    /** The largest post id stored, so new posts continue after it. */
    public int getCurrId() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT MAX(_id) FROM gears", null);
        try {
            // On an empty table MAX yields one row holding NULL, which getInt reads as 0, so an
            // empty store gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void addInfo(GearsLocator.GearsInfo info, String key) {
        Location location = info.getLocation();
        JSONObject json;
        try {
            // wifi and cell are Gson JSON strings nested as string values, so getInfo parses
            // twice: first the row's JSONObject, then each string with Gson.
            json = new JSONObject()
                .put("wifi", gson.toJson(info.getWifi()))
                .put("cell", gson.toJson(info.getCell()))
                .put("lat", location.getLatitude())
                .put("lng", location.getLongitude())
                .put("accuracy", (double) location.getAccuracy())
                .put("time", location.getTime());
        } catch (JSONException e) {
            // A JSONException, which put throws for a NaN or infinite double, skips storing this
            // info without any sign.
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_id", info.getPostId());
        values.put("info_key", key);
        values.put("info", json.toString());
        values.put("time", System.currentTimeMillis());
        // The post id is the primary key, so storing the same id again replaces the earlier row
        // along with its key and time.
        helper.getWritableDatabase().insertWithOnConflict("gears", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void getInfo(Map<String, CopyOnWriteArrayList<GearsLocator.GearsInfo>> infos) throws JSONException {
        // Read in ascending id order, so each key's list gets its infos in post order.
        Cursor cursor = helper.getReadableDatabase().query("gears", new String[]{"_id", "info_key", "info"}, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                // A malformed row throws JSONException out of this method. Rows read before it
                // stay added to infos, and the finally still closes the cursor.
                JSONObject json = new JSONObject(cursor.getString(2));
                List<GearsLocator.GearsInfo.MyScanResult> wifi = gson.fromJson(json.getString("wifi"),
                        new TypeToken<List<GearsLocator.GearsInfo.MyScanResult>>() { }.getType());
                List<CellInfo> cell = gson.fromJson(json.getString("cell"), new TypeToken<List<CellInfo>>() { }.getType());
                GearsLocator.GearsInfo info = new GearsLocator.GearsInfo(cursor.getInt(0), wifi, cell, GearsLocator.GearsInfo.MyScanResult.class);
                // Rebuilt fixes carry the gears provider name. Only lat, lng, accuracy and time
                // are restored.
                Location location = new Location(GearsLocator.GEARS_PROVIDER);
                location.setLatitude(json.getDouble("lat"));
                location.setLongitude(json.getDouble("lng"));
                location.setAccuracy((float) json.getDouble("accuracy"));
                location.setTime(json.getLong("time"));
                info.setLocation(location);
                String key = cursor.getString(1);
                // A list is created for a key on first sight. Lists already in the map are
                // appended to, so a second call duplicates entries.
                CopyOnWriteArrayList<GearsLocator.GearsInfo> list = infos.get(key);
                if (list == null) {
                    list = new CopyOnWriteArrayList<GearsLocator.GearsInfo>();
                    infos.put(key, list);
                }
                list.add(info);
            }
        } finally {
            cursor.close();
        }
    }

    public void deleteInfo() {
        // Deletes rows inserted more than a week ago. For example, at now = 1,000,000,000,000 the
        // cutoff is 999,395,200,000.
        helper.getWritableDatabase().delete("gears", "time < ?", new String[]{String.valueOf(System.currentTimeMillis() - MAX_AGE)});
    }

    public void closeDB() {
        helper.close();
    }
}
