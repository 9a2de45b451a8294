/*
 * Names the kind of network the device is using right now, working from the active NetworkInfo of
 * the context that PerformanceManager holds. Disconnected and error cases are answered first.
 * Wi-Fi is recognised by its type. Any other connection is classed by its telephony subtype into a
 * generation, falling back to "mobile".
 */
package com.meituan.android.common.performance.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.android.common.performance.PerformanceManager;

public class NetTypeUtil {

    /** "wifi", "2g", "3g", "4g", "mobile", "none" or "unknown" for the active network. */
    public static String getNetTpye() {
        Context context = PerformanceManager.getContext();
        // Before PerformanceManager has a context, the answer is "unknown" rather than an
        // exception.
        if (context == null) {
            return "unknown";
        }
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Having no active network and having one that is not connected both count as "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // The type is checked before the subtype, so Wi-Fi is reported whatever its subtype
            // says.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Maps the subtype to a generation. HSPA gives "3g", LTE gives "4g" and EDGE gives
            // "2g".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3g";
                // Any subtype not listed lands here as "mobile". That includes
                // NETWORK_TYPE_UNKNOWN, newer subtypes, and non-Wi-Fi types such as Ethernet that
                // carry no telephony subtype.
                default:
                    return "mobile";
            }
        } catch (RuntimeException e) {
            return "unknown";
        }
    }
}
