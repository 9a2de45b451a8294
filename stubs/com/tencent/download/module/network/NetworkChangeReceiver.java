/*
 * Stand-in for the closed Tencent (QCloud) downloader SDK: only the members the SDK pieces in the
 * tree call.
 */
package com.tencent.download.module.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();
    public Context context;

    public static NetworkChangeReceiver getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context;
    }

    /**
     * Empty here: network-change broadcasts do nothing, unlike the SDK's receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
