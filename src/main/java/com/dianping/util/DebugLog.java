/*
 * Passes tag and message to LogUtils.log, which writes at info level.
 */
package com.dianping.util;

/**
 * Debug trace of the video view; silent unless {@link Logger#DEBUG} is on.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        LogUtils.log(tag, msg);
    }
}
