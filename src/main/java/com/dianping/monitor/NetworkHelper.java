/*
 * Reports whether a network is up and classifies the active connection into a small integer code
 * for monitor reports. The static check takes a Context on each call. An instance keeps the
 * Context from its constructor and lazily fetches and caches the connectivity and telephony system
 * services for the classifier. Errors in any lookup fall back to false or 0 instead of
 * propagating.
 */
package com.dianping.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkHelper {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Filled lazily by getConnectivityManager and reused on later calls.
     */
    private ConnectivityManager connectivityManager;
    private Context context;
    private TelephonyManager telephonyManager;

    public NetworkHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns false for a null context, for no active network, or on any exception; otherwise it
     * returns the active network's isAvailable flag.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 6602)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 6602)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    available = activeNetworkInfo.isAvailable();
                }
                return available;
            } catch (Exception e) {
                return false;
            }
        }
    }

    private ConnectivityManager getConnectivityManager() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6603)) {
            return (ConnectivityManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6603);
        } else if (this.connectivityManager != null) {
            return this.connectivityManager;
        } else {
            try {
                // A failed lookup is swallowed and null is returned, which leaves the field empty
                // so the next call tries again.
                this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            } catch (Exception e) {
            }
            return this.connectivityManager;
        }
    }

    private TelephonyManager getTelephonyManager() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6604)) {
            return (TelephonyManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6604);
        } else if (this.telephonyManager != null) {
            return this.telephonyManager;
        } else {
            try {
                this.telephonyManager = (TelephonyManager) context.getSystemService("phone");
            } catch (Exception e) {
            }
            return this.telephonyManager;
        }
    }

    /**
     * Returns 0 when there is no manager or no active network, and 1 for connectivity type 1
     * (Wi-Fi). For type 0 (mobile) it buckets the telephony network code into 2, 3 or 4: code 13
     * gives 4, code 5 gives 3 and code 2 gives 2. Code 0 and unlisted codes give 0.
     */
    public final int getNetworkType2() {
        int type;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6607)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6607)).intValue();
        }
        ConnectivityManager manager = getConnectivityManager();
        if (manager == null) {
            return 0;
        }
        try {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return 0;
            }
            switch (activeNetworkInfo.getType()) {
                case 0:
                    // If getTelephonyManager returned null, this call throws inside the try and
                    // the method returns 0.
                    switch (getTelephonyManager().getNetworkType()) {
                        case 0:
                            type = 0;
                            break;
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            type = 2;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            type = 3;
                            break;
                        case 13:
                            type = 4;
                            break;
                        default:
                            type = 0;
                            break;
                    }
                    return type;
                case 1:
                    return 1;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
