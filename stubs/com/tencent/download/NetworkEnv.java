/*
 * Stand-in for the closed Tencent (QCloud) downloader SDK: only the members the SDK pieces in the
 * tree call.
 */
package com.tencent.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkEnv {
    private static Context context;

    /** Something that holds state tied to the current network and drops it when the network changes. */
    public interface Clearable {
        void clear();
    }

    private NetworkEnv() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The ConnectivityManager type of the active network (e.g. TYPE_WIFI), or -1 when offline. */
    public static int getNetworkType() {
        if (context == null) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
