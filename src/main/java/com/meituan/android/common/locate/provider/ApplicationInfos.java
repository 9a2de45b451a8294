/*
 * Lazily builds one process-wide instance that records the host app's package name and the
 * versionName from its package info. getInstance creates it on the first call from the given
 * context and returns that same object afterwards, so contexts passed to later calls are ignored.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApplicationInfos {
    private static ApplicationInfos applicationInfos;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String platformName;
    public String platformVersion;


    /**
     * A null context leaves both fields null, and a failed package lookup leaves platformVersion
     * null after the error is logged.
     */
    private ApplicationInfos(Context context) {
        if (context == null) {
            return;
        }
        platformName = context.getPackageName();
        PackageManager pk = context.getPackageManager();
        try {
            PackageInfo pi = pk.getPackageInfo(platformName, 0);
            platformVersion = pi.versionName;
        } catch (Exception e) {
            LogUtils.log(getClass(),e);
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; when a patch dispatch
     * is supported, its result is returned instead of the cached instance.
     */
    public static synchronized ApplicationInfos getInstance(Context context) {
        // Robust hotfix dispatch
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 5591)) {
            return (ApplicationInfos) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 5591);
        }
        if (applicationInfos == null) {
            applicationInfos = new ApplicationInfos(context);
        }
        return applicationInfos;
    }


}
