/*
 * Sorts the active network, for reporting, into "none", "wifi" or "mobile".
 */
package com.sankuai.topstar.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The access point type reported to statistics: "wifi", "mobile" or "none".
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static String getApnType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as "none".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any other connected type, such as ethernet or bluetooth, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
