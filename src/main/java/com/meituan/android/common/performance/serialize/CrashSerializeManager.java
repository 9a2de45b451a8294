/*
 * Writes crash and ANR batches from PerfData into their tables: each JSON string row is parsed
 * back into an entity and handed to the matching DAO.
 */
package com.meituan.android.common.performance.serialize;

import com.google.gson.Gson;
import com.meituan.android.common.performance.report.PerfData;
import com.meituan.android.common.performance.statistics.anr.AnrEntity;
import com.meituan.android.common.performance.statistics.crash.CrashEntity;
import com.meituan.android.common.performance.utils.ThreadPoolUtil;

import org.json.JSONArray;

/**
 * Keeps crash data in the database until it is reported: tsdCrash (crashes, or ANRs when its type
 * is "anr") and logCrash (exceptions the app stored). A crash log (isCrashLog) is written at once
 * on the calling thread, because the process may end right after or it is reported next.
 */
class CrashSerializeManager {
    private final Gson gson = new Gson();

    /**
     * Either batch may be null and is then skipped; rows are written in array order, crashes
     * before stored exceptions.
     */
    void startSerialize(final PerfData tsdCrash, final PerfData logCrash, boolean isCrashLog) {
        Runnable write = new Runnable() {
            @Override
            public void run() {
                if (tsdCrash != null) {
                    for (String json : rows(tsdCrash.mData)) {
                        // The type alone chooses the table: "anr" rows become AnrEntity rows, and
                        // any other type becomes a crash row.
                        if ("anr".equals(tsdCrash.mType)) {
                            AnrDao.addAnrData(gson.fromJson(json, AnrEntity.class));
                        } else {
                            CrashDao.addCrashData(gson.fromJson(json, CrashEntity.class));
                        }
                    }
                }
                if (logCrash != null) {
                    for (String json : rows(logCrash.mData)) {
                        StoreCrashDao.addCrashData(gson.fromJson(json, CrashEntity.class));
                    }
                }
            }
        };
        // Written at once on this thread, otherwise queued on the shared pool.
        if (isCrashLog) {
            write.run();
        } else {
            ThreadPoolUtil.execute(write);
        }
    }

    private static String[] rows(JSONArray data) {
        String[] rows = new String[data.length()];
        for (int i = 0; i < rows.length; i++) {
            // Each element is expected to be an entity's JSON text, as PerfCache puts it.
            rows[i] = data.optString(i);
        }
        return rows;
    }
}
