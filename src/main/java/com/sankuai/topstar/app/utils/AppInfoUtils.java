/*
 * Returns the application's package name as the app info string; any Context of the app gives the
 * same value.
 */
package com.sankuai.topstar.app.utils;

import android.content.Context;

/**
 * The app id handed to DeviceInfo.init: the application's package name.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getAppInfo(Context context) {
        return context.getPackageName();
    }
}
