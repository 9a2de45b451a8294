/*
 * A single shared BaseMonitorService that receives web page reports. getInstance creates it on
 * first call and returns the same object afterwards. reportPageEvent turns one page event into a
 * report call stamped with the current time, and fetchUnionId supplies the device id from
 * KnbManager.appInfo.
 */
package com.sankuai.meituan.android.knb.monitor;

import android.content.Context;

import com.dianping.monitor.impl.BaseMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;

public final class KnbMonitor extends BaseMonitorService {
    public static ChangeQuickRedirect patchRedirect34;
    private final Context context;
    private static KnbMonitor instance;
    /**
     * The appModule argument is not passed on. Only the context is kept.
     */
    private KnbMonitor(Context context, int appModule) {
        super(context,10);
        this.context = context;
    }

    public static KnbMonitor getInstance(Context context) {
        if (patchRedirect34 != null && PatchProxy.isSupport(new Object[]{context}, (Object)null, patchRedirect34, true, 8734)) {
            return (KnbMonitor)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, patchRedirect34, true, 8734);
        } else {
            // The context of the first call is kept, and contexts passed in later calls are
            // ignored.
            if (instance == null) {
                instance = new KnbMonitor(context, 10);
            }

            return instance;
        }
    }

    /**
     * One page event (what) of a web page and its code.
     */
    public final void reportPageEvent(String url, int what, int code) {
        // Sends the current time as the first argument, url second, what fifth and code seventh,
        // with zero in every other position.
        report(System.currentTimeMillis(), url, 0, 0, what, 0, code, 0);
    }

    @Override
    public final String fetchUnionId() {
        // Returns the device id when KnbManager.appInfo is set, and an empty string when it is
        // null.
        return patchRedirect34 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect34, false, 8735)?(String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect34, false, 8735):KnbManager.appInfo != null?KnbManager.appInfo.getDeviceId():"";
    }

}
