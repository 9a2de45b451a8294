/*
 * Captures the active network's type name and the telephony operator code into an immutable Info.
 * Anything that cannot be read leaves the defaults "none" and "" in place.
 */
package com.meituan.android.httpdns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The network the device is on, sent with each HTTP-DNS query. */
public class NetworkInfoProvider {

    public static class Info {
        public final String networkType;
        public final String operator;

        public Info(String networkType, String operator) {
            this.networkType = networkType;
            this.operator = operator;
        }
    }

    public static Info from(Context context) {
        String type = "none";
        String operator = "";
        // A SecurityException thrown for a missing permission is a RuntimeException, so it is
        // caught below and the defaults stay.
        try {
            // With no active network, getActiveNetworkInfo returns null and the type stays "none".
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null) {
                type = info.getTypeName();
            }
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null && telephony.getNetworkOperator() != null) {
                operator = telephony.getNetworkOperator();
            }
        } catch (RuntimeException e) {
            // no network information: the defaults stand
        }
        return new Info(type, operator);
    }
}
