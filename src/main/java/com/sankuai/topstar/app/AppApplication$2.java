package com.sankuai.topstar.app;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.CrashConfig;
import com.meituan.snare.CrashMonitor;
import com.meituan.snare.RateLimitStrategy;

import java.io.File;

public final class AppApplication$2 extends RateLimitStrategy {

    public static ChangeQuickRedirect changeQuickRedirect;
    final Application context;

    AppApplication$2(Application application) {
        super();
        context = application;
    }

    @Override
    public final boolean allowReport(int type, Thread t, Throwable e, CrashConfig crashConfig) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(type), t, e, crashConfig}, this, changeQuickRedirect, false, 13207)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type), t, e, crashConfig}, this, changeQuickRedirect, false,
                    13207);
        } else {
            if (CrashMonitor.getExceptionCount(context.getApplicationContext()) >= 2) {
                AppApplication.deleteRecursively(new File(context.getApplicationInfo().dataDir));
            }
            return super.allowReport(type, t, e, crashConfig);
        }
    }
}
