/*
 * The client is static, so the last LocationInfoReporter constructed replaces it for every user,
 * even with null. The enable flag is read from ConfigCenter's shared preferences and reads false
 * until the config sets it.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;

import org.apache.http.client.HttpClient;

/**
 * Reports the collected location information; holds the HTTP client the reporter's downloads use
 * (null: they use plain connections).
 */
public class LocationInfoReporter {
    private static HttpClient sClient;
    private final Context context;

    public LocationInfoReporter(Context context, HttpClient httpClient) {
        // Only the application context is kept, so a passed activity is not retained.
        this.context = context.getApplicationContext();
        sClient = httpClient;
    }

    public static HttpClient getThreadSafeClient() {
        return sClient;
    }

    /** Whether the config server switched reporting on. */
    public static boolean getReportEnable(Context context) {
        return ConfigCenter.getConfigSharePreference(context).getBoolean(ConfigCenter.ENABLE_REPORT, false);
    }
}
