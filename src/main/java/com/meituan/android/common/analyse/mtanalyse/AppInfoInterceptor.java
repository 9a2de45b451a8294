/*
 * Adds the app's name and version name to a report's content map under the keys appnm and app.
 * Both values are looked up through PackageManager for the Context's own package on each process
 * call, and a lookup that throws leaves that value as an empty string.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meituan.android.common.analyse.mtanalyse.interfaces.AnalyseInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class AppInfoInterceptor implements AnalyseInterceptor {
    /**
     * Used only for its PackageManager and its package name.
     */
    public final Context mContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppInfoInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public void process(Map<String, Object> data) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] {data}, this, changeQuickRedirect, false, 1192)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {data}, this, changeQuickRedirect, false, 1192);
        } else {
            // Both keys are written on every call, overwriting any value an earlier interceptor
            // put under them.
            data.put("appnm", getAppnm());
            data.put("app", getVersionName());
        }
    }

    protected String getAppnm() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1193)) {
            return (String)
                    PatchProxy.accessDispatch(
                            new Object[] {}, this, changeQuickRedirect, false, 1193);
        }
        String appNm = "";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            ApplicationInfo appInfo =
                    packageManager.getApplicationInfo(
                            mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // A missing APP_NAME key gives null, not the empty default.
            appNm = metaData.getString("APP_NAME");
        } catch (Exception e) {
            // ignore
        }
        return appNm;
    }

    public String getVersionName() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1194)) {
            return (String)
                    PatchProxy.accessDispatch(
                            new Object[] {}, this, changeQuickRedirect, false, 1194);
        }
        String version = "";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packInfo =
                    packageManager.getPackageInfo(
                            mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // A package that cannot be found throws NameNotFoundException, and the empty default
            // is returned.
            version = packInfo.versionName;
        } catch (Exception e) {
            // ignore
        }
        return version;
    }
}
