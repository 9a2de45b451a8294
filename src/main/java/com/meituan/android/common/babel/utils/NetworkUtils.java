/*
 * Reports whether the device's active network is Wi-Fi and available, with a Robust PatchProxy
 * hook that can replace the result.
 */
package com.meituan.android.common.babel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isWifiConnected(Context context) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 8297)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 8297);
        }
        if (context == null) {
            return false;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked, so with Wi-Fi and mobile both up the answer depends
        // on which one the system made active, and no active network yields false.
        NetworkInfo mWifiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mWifiNetworkInfo != null && mWifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return mWifiNetworkInfo.isAvailable();
        }
        return false;
    }
}
