/*
 * Maps a fixed set of lower-case parameter names onto the matching CashierConfig getter.
 */
package com.meituan.android.paycommon.lib;

import com.meituan.android.paycommon.lib.config.CashierConfig;

/**
 * Values a pay web page may ask the app for, by name.
 */
public final class WebUtils {

    private WebUtils() {
    }

    public static String getParam(String key, CashierConfig config) {
        // A missing key or config yields null, as does any name outside the list below.
        if (key == null || config == null) {
            return null;
        }
        // Matching is exact and case-sensitive: "userid" works, "userId" returns null.
        switch (key) {
            case "token":
                return config.getToken();
            case "userid":
                return config.getUserId();
            case "uuid":
                return config.getUuid();
            case "cityid":
                return config.getCityId();
            case "deviceid":
                return config.getDeviceId();
            case "channel":
                return config.getChannel();
            case "platform":
                return config.getPlatform();
            case "appversion":
                return config.getAppVersion();
            case "fingerprint":
                return config.getFingerprint();
            default:
                return null;
        }
    }
}
