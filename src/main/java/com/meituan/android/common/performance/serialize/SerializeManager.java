/*
 * Routes bulk performance data, single crash records and crash-report triggers to two helpers
 * created with it, and tears down the upload and cache resources. Bulk data and crash-report
 * triggers go to NetSerializeManager, which queues them on its single worker thread; individual
 * crash data goes to CrashSerializeManager. release closes and releases the shared CacheDBHelper
 * after shutting the net worker down, so it belongs at the end of use.
 */
package com.meituan.android.common.performance.serialize;

import com.meituan.android.common.performance.report.PerfData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Map;

public class SerializeManager {
    private static final String LOG_TAG = "SerializeManager";
    /**
     * Same PatchProxy guard as in NetSerializeManager: when set and accepted, each method hands
     * off and returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetSerializeManager mNetSerializeManager;
    private CrashSerializeManager mCrashSerializeManager;

    public SerializeManager() {
        mNetSerializeManager = new NetSerializeManager();
        mCrashSerializeManager = new CrashSerializeManager();
    }

    public void startSerialize(Map<String, ArrayList<PerfData>> data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 7794)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 7794);
            return;
        }
        mNetSerializeManager.startSerialize(data);
    }

    public void startCrashSerialize(PerfData tsdCrash, PerfData logCrash, boolean isCrashLog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tsdCrash, logCrash, new Boolean(isCrashLog)}, this, changeQuickRedirect, false, 7795)) {
            PatchProxy.accessDispatchVoid(new Object[]{tsdCrash, logCrash, new Boolean(isCrashLog)}, this, changeQuickRedirect, false, 7795);
            return;
        }
        // All three arguments are passed through unchanged.
        mCrashSerializeManager.startSerialize(tsdCrash, logCrash, isCrashLog);
    }

    public void startCrashReport() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7796)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7796);
            return;
        }
        mNetSerializeManager.startCrashReport();
    }

    public void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7797)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7797);
            return;
        }
        mNetSerializeManager.release();
        // Closes the shared database before releasing the singleton. Tasks already queued on the
        // net worker may still run after this point.
        CacheDBHelper.getInstance().close();
        CacheDBHelper.release();
    }

}
