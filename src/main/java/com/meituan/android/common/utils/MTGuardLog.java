/*
 * Thin static wrappers that send messages to android.util.Log at info, debug, error and warning
 * priority. Each method first checks the static changeQuickRedirect hook. If that hook is set and
 * PatchProxy.isSupport accepts the call for that method's own id, PatchProxy.accessDispatchVoid
 * handles the call and nothing is logged here. Otherwise the private flag decides whether the
 * message reaches Log.
 */
package com.meituan.android.common.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTGuardLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gate shared by all four methods. While it is false, calls that reach the method body log
     * nothing. It starts as true.
     */
    private static boolean flag = true;

    public static void info(String tag, String msg) {
        // The arguments are packed as {tag, msg} with a null target because the method is static.
        // The same array shape and id go to both isSupport and accessDispatchVoid.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7558)) {
            PatchProxy.accessDispatchVoid(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7558);
            return;
        }
        if (flag) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7559)) {
            PatchProxy.accessDispatchVoid(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7559);
            return;
        }
        if (flag) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7560)) {
            PatchProxy.accessDispatchVoid(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7560);
            return;
        }
        if (flag) {
            Log.e(tag, msg);
        }
    }

    public static void warning(String tag, String msg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7561)) {
            PatchProxy.accessDispatchVoid(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7561);
            return;
        }
        if (flag) {
            Log.w(tag, msg);
        }
    }
}
