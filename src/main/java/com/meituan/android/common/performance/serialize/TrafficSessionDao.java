/*
 * Keeps traffic session records as JSON strings in the traffic-session table of the shared cache
 * database, through CacheDBHelper's single instance. Callers can add one record, read every stored
 * record back as a list, or empty the whole table.
 */
package com.meituan.android.common.performance.serialize;

import java.util.List;

/** The traffic session data kept until it is reported. */
public class TrafficSessionDao {

    public static void addTrafficSessionData(String json) {
        CacheDBHelper.getInstance().add(CacheDBHelper.TABLE_TRAFFIC_SESSION, json);
    }

    public static List<String> getTrafficSessionData() {
        return CacheDBHelper.getInstance().getAll(CacheDBHelper.TABLE_TRAFFIC_SESSION);
    }

    public static void deleteTrafficSessionData() {
        CacheDBHelper.getInstance().deleteAll(CacheDBHelper.TABLE_TRAFFIC_SESSION);
    }
}
