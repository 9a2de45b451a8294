/*
 * Reads the SIM subscriber id from TelephonyManager and the login token from the configured
 * provider.
 */
package com.meituan.android.paycommon.lib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.meituan.android.paycommon.lib.config.PayConfigHolder;

/**
 * Values of the phone and the signed-in user that pay requests send.
 */
public final class UserInfoUtils {

    private UserInfoUtils() {
    }

    /** The SIM's subscriber id (IMSI), sent as "imsi"; "" when there is none or it may not be read. */
    public static String getUserInfo(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager != null ? manager.getSubscriberId() : null;
            return imsi != null ? imsi : "";
        } catch (SecurityException e) {
            // SecurityException is thrown when phone-state permission is not granted; it is
            // treated like a missing id.
            return "";
        }
    }

    public static String getUserToken(Context context) {
        // The context is not used; the token comes only from the provider.
        return PayConfigHolder.getProvider().getToken();
    }
}
