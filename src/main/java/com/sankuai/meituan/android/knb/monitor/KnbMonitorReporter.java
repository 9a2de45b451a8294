/*
 * Adapts the ReportSink interface to KnbMonitor. Each report call forwards all eight values
 * unchanged to the shared KnbMonitor instance, which is looked up once when the reporter is built.
 */
package com.sankuai.meituan.android.knb.monitor;

import android.content.Context;

import com.dianping.titans.utils.ReportUtils.ReportSink;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KnbMonitorReporter implements ReportSink {
    public static ChangeQuickRedirect patchRedirect;
    private KnbMonitor  monitor;

    public KnbMonitorReporter(Context context) {
        // The application context is passed, so the long-lived singleton does not keep an Activity
        // alive when the first caller is one.
        this.monitor = KnbMonitor.getInstance(context.getApplicationContext());
    }

    @Override
    public final void report(long cost, String info, int stat, int srcType, int progress, int scene, int jssdkVersionCode, int netQuality) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{Long.valueOf(cost), info, Integer.valueOf(stat), Integer.valueOf(srcType), Integer.valueOf(progress), Integer.valueOf(scene), Integer.valueOf(jssdkVersionCode), Integer.valueOf(netQuality)}, this, patchRedirect, false, 8738)) {
            PatchProxy.accessDispatchVoid(new Object[]{Long.valueOf(cost), info, Integer.valueOf(stat), Integer.valueOf(srcType), Integer.valueOf(progress), Integer.valueOf(scene), Integer.valueOf(jssdkVersionCode), Integer.valueOf(netQuality)}, this, patchRedirect, false, 8738);
        } else if (this.monitor != null) {
            this.monitor.report(cost, info, stat, srcType, progress, scene, jssdkVersionCode, netQuality);
        }

    }

}
