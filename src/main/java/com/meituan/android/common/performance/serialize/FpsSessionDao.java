/*
 * Keeps fps session JSON as raw rows in the fps_session table, returning them oldest first until
 * they are deleted.
 */
package com.meituan.android.common.performance.serialize;

import java.util.List;

/** The fps session data kept until it is reported. */
public class FpsSessionDao {

    public static void addFpsSessionData(String json) {
        // Stored as given, without parsing.
        CacheDBHelper.getInstance().add(CacheDBHelper.TABLE_FPS_SESSION, json);
    }

    public static List<String> getFpsSessionData() {
        return CacheDBHelper.getInstance().getAll(CacheDBHelper.TABLE_FPS_SESSION);
    }

    public static void deleteFpsSessionData() {
        CacheDBHelper.getInstance().deleteAll(CacheDBHelper.TABLE_FPS_SESSION);
    }
}
