/*
 * Gates logging for the push code: each method writes through android.util.Log only when that Log
 * priority is at or above logLevel. Before that check, an installed Robust patch redirect gets the
 * chance to handle the call instead.
 */
package com.dianping.base.push.pushservice;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PushLog {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The default of Integer.MAX_VALUE is above every Log priority, so nothing is printed until it
     * is lowered. For example, setting it to Log.INFO (4) lets logInfo and logError (6) through
     * while logDebug (3) stays silent.
     */
    public static int logLevel = Integer.MAX_VALUE;
    /**
     * This tag is used only by logErrorMessage, which takes no tag argument.
     */
    private static String logTag = "dppush";

    public static void logDebug(String tag, String msg) {
        // When a patch redirect is set and PatchProxy reports support for this call, the patched
        // version runs and the body below is skipped; every method in these files opens with this
        // same check.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{tag, msg}, null, quickRedirect, true, 11137)) {
            PatchProxy.accessDispatchVoid(new Object[]{tag, msg}, null, quickRedirect, true, 11137);
            return;
        }
        if (Log.DEBUG >= logLevel) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{tag, msg}, null, quickRedirect, true, 11140)) {
            PatchProxy.accessDispatchVoid(new Object[]{tag, msg}, null, quickRedirect, true, 11140);
            return;
        }
        if (Log.INFO >= logLevel) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{tag, msg}, null, quickRedirect, true, 11146)) {
            PatchProxy.accessDispatchVoid(new Object[]{tag, msg}, null, quickRedirect, true, 11146);
            return;
        }
        if (Log.ERROR >= logLevel) {
            Log.e(tag, msg);
        }
    }

    public static void logErrorMessage(String msg) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, null, quickRedirect, true, 11148)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg}, null, quickRedirect, true, 11148);
            return;
        }
        if (Log.ERROR >= logLevel) {
            Log.e(logTag, msg);
        }
    }
}
