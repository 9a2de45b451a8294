/*
 * Writes error-level Android log entries only while the shared SwitchConfig reports logging
 * enabled, so every call here becomes silent once app info has been set.
 */
package com.dianping.logreportswitcher;

import android.util.Log;

public final class Logger {
    public static void logError(String tag, String msg) {
        if (SwitchConfig.SingletonHolder.INSTANCE.isEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void logException(String tag, Exception e) {
        if (SwitchConfig.SingletonHolder.INSTANCE.isEnabled()) {
            Log.e(tag, Log.getStackTraceString(e));
        }
    }

    public static void logErrorStack(String tag, Error e) {
        if (SwitchConfig.SingletonHolder.INSTANCE.isEnabled()) {
            Log.e(tag, Log.getStackTraceString(e));
        }
    }
}
