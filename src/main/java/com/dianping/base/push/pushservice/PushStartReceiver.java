/*
 * Starts push when a broadcast carries an optional pushTag extra. The tag is first saved to
 * PushPreferences and then passed to PushManager.initPush if a network is connected; when offline,
 * the one-argument initPush is used instead.
 */
package com.dianping.base.push.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushStartReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect quickRedirect;

    public void onReceive(Context context, Intent intent) {
        boolean z;
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, 11206)) {
            String stringExtra;
            try {
                // If reading the extra throws, the tag becomes ""; a missing extra yields null,
                // which is stored and passed on as it is.
                stringExtra = intent.getStringExtra("pushTag");
            } catch (Exception e) {
                stringExtra = "";
            }
            PushPreferences.getInstance(context).putString("pushTag", stringExtra);
            // Connectivity is checked only after the tag is saved, so the tag is stored even when
            // the device is offline.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                PushManager.initPush(context, stringExtra);
            } else {
                PushManager.initPush(context);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, quickRedirect, false, 11206);
        }
    }
}
