/*
 * Keeps the exceptions the app stored in their own table, apart from real crashes, and reads them
 * with CrashDao's reader.
 */
package com.meituan.android.common.performance.serialize;

import com.google.gson.Gson;
import com.meituan.android.common.performance.statistics.crash.CrashEntity;

import java.util.List;

/** The exceptions the app caught and stored (PerformanceManager.storeCrash), kept until reported. */
public class StoreCrashDao {

    public static void addCrashData(CrashEntity entity) {
        // Serialized with Gson in the same form that CrashDao.read parses back.
        CacheDBHelper.getInstance().add(CacheDBHelper.TABLE_STORE_CRASH, new Gson().toJson(entity));
    }

    public static List<CrashEntity> getCrashData() {
        return CrashDao.read(CacheDBHelper.TABLE_STORE_CRASH);
    }

    public static void deleteCrashData() {
        CacheDBHelper.getInstance().deleteAll(CacheDBHelper.TABLE_STORE_CRASH);
    }
}
