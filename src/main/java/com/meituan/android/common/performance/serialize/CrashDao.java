/*
 * Stores crash entities as Gson JSON in the crash table and reads them back oldest first.
 * StoreCrashDao shares read and keeps its rows in a separate table of the same shape.
 */
package com.meituan.android.common.performance.serialize;

import com.google.gson.Gson;
import com.meituan.android.common.performance.statistics.crash.CrashEntity;

import java.util.ArrayList;
import java.util.List;

/** The crashes kept until they are reported. */
public class CrashDao {

    public static void addCrashData(CrashEntity entity) {
        CacheDBHelper.getInstance().add(CacheDBHelper.TABLE_CRASH, new Gson().toJson(entity));
    }

    public static List<CrashEntity> getCrashData() {
        return read(CacheDBHelper.TABLE_CRASH);
    }

    public static void deleteCrashData() {
        CacheDBHelper.getInstance().deleteAll(CacheDBHelper.TABLE_CRASH);
    }

    /**
     * Turns each row of any table into a CrashEntity, in order; an empty table gives an empty
     * list.
     */
    static List<CrashEntity> read(String table) {
        List<CrashEntity> entities = new ArrayList<CrashEntity>();
        Gson gson = new Gson();
        for (String json : CacheDBHelper.getInstance().getAll(table)) {
            entities.add(gson.fromJson(json, CrashEntity.class));
        }
        return entities;
    }
}
