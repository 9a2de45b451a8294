/*
 * Stand-in for the closed Tencent (QCloud) downloader SDK: only the members the SDK pieces in the
 * tree call.
 */
package com.tencent.download.module.log;

import android.util.Log;

public final class DownloadLog {

    private DownloadLog() {
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
