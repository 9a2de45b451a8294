/*
 * Broadcast receiver that turns a connection_state extra into the static isVpnConnected flag,
 * which any code can read. Only CONNECTED sets the flag true. CONNECTING, IDLE and DISCONNECTING
 * clear it, and any other state leaves it as it was.
 */
package com.meituan.android.common.locate.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so the link counts as down until a CONNECTED broadcast arrives.
     */
    public static boolean isVpnConnected = false;
    private static final String TAG = "ConnectivityReceiver ";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Robust hotfix dispatch
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 5578)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 5578);
            return;
        }
        // The intent must carry a connection_state extra, because without it getSerializableExtra
        // yields null and toString throws. States are compared by their string form and the match
        // is case-sensitive.
        String message = intent.getSerializableExtra("connection_state").toString();
        LogUtils.d(TAG + message.toString());
        if(message.equals("CONNECTING")){
            LogUtils.d(TAG + "CONNECTING");
            isVpnConnected = false;
        }else if(message.equals("CONNECTED")){
            LogUtils.d(TAG + "CONNECTED");
            isVpnConnected = true;
        }else if(message.equals("IDLE")){
            LogUtils.d(TAG + "IDLE" + " errorCode: " + intent.getIntExtra("err",0));
            isVpnConnected = false;
        }else if(message.equals("DISCONNECTING")){
            LogUtils.d(TAG + "DISCONNECTING");
            isVpnConnected = false;
        }
    }

}
