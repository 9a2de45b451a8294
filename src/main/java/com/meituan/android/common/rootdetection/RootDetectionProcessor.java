/*
 * Keeps two process-wide integer flags, one for root status and one for malware presence, which
 * callers read and write through static accessors. startDetection calls
 * RootDetectionJni.startRootDetection, unless changeQuickRedirect is set and PatchProxy accepts
 * method 7557, in which case the call goes to PatchProxy instead.
 */
package com.meituan.android.common.rootdetection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RootDetectionProcessor {
    /**
     * Both flags start at 0 and change only through their setters; the shown code gives no meaning
     * to other values.
     */
    private static int isRoot = 0;
    private static int hasMalWare = 0;

    public static int getHasMalWare() {
        return hasMalWare;
    }

    public static int getIsRoot() {
        return isRoot;
    }

    public static void setIsRoot(int isRoot) {
        RootDetectionProcessor.isRoot = isRoot;
    }

    public static void setHasMalWare(int hasMalWare) {
        RootDetectionProcessor.hasMalWare = hasMalWare;
    }

    public static void startDetection() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7557)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 7557);
        } else {
            RootDetectionJni.startRootDetection();
        }
    }

    /**
     * Null by default, so startDetection runs its own body until this field is assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
