/*
 * Reruns push setup on every broadcast this receiver gets, choosing the PushManager.initPush
 * overload according to whether the active network is connected.
 */
package com.dianping.base.push.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhoneStatusReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect quickRedirect;
    protected String tag = PhoneStatusReceiver.class.getSimpleName();

    public void onReceive(Context context, Intent intent) {
        boolean z;
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, 11157)) {
            PushLog.logDebug(this.tag, "PhoneStatusReceiver:onReceive " + (intent == null ? "" : intent.getAction()));
            NetworkInfo networkInfo = null;
            try {
                // Any failure while reading the network state is ignored and treated as offline.
                networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            } catch (Exception e) {
            }
            if (networkInfo == null || !networkInfo.isConnected()) {
                z = false;
            } else {
                z = true;
            }
            // When connected, the broadcast's action string is passed to initPush; when offline,
            // the single-argument form is used instead.
            if (z) {
                PushManager.initPush(context, intent.getAction());
            } else {
                PushManager.initPush(context);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, quickRedirect, false, 11157);
        }
    }
}
