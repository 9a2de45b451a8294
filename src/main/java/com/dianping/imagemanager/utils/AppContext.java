/*
 * Static fields read by image views. Until ImageUtils.init() runs, inited is false and
 * DPNetworkImageView fails every load.
 */
package com.dianping.imagemanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Process-wide state of the image manager, set by {@link ImageUtils#init()}.
 */
public final class AppContext {
    public static Context context;
    public static boolean inited;
    /** 0: plain HTTP downloads; 1: the QCloud downloader. */
    public static int downloadType;

    private AppContext() {
    }

    public static final class NetworkType {
        private NetworkType() {
        }

        /** 1 on Wi-Fi, 2 on a mobile network, 0 when offline or unknown. */
        public static int current() {
            // Returns 0 before init, when no context has been stored.
            if (context == null) {
                return 0;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Any connected network other than Wi-Fi, such as ethernet, counts as 2.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        }
    }
}
