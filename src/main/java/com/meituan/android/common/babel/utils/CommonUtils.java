/*
 * Static helpers that read the app's version name, its package name and the SIM operator code from
 * an Android Context. Each one returns an empty string instead of throwing when the lookup fails.
 * Before running its own body, every method checks the Robust PatchProxy hook. When a redirect is
 * installed and supports the call, the method returns the dispatched result instead.
 */
package com.meituan.android.common.babel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonUtils {

    /**
     * While this is null, every method here skips PatchProxy and runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getVersionName(Context context) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 8294)) {
            return (String) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 8294);
        }
        // This stays empty if the context is null or the package lookup throws, because the catch
        // below swallows every Exception.
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            versionName = info.versionName;
        } catch (Exception ignore) {
        }
        return versionName;
    }

    public static String getPackageName(Context context) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 8295)) {
            return (String) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 8295);
        }
        if (context != null) {
            try {
                // The name is read through the application context, and a null application context
                // throws and falls through to the empty string.
                return context.getApplicationContext().getPackageName();
            } catch (Exception ignore) {
            }
        }
        return "";
    }

    public static String getMccmnc(Context context) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 8296)) {
            return (String) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 8296);
        }
        String mccmnc = "";
        try {
            TelephonyManager telManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // A null or empty operator string leaves mccmnc as the empty string, so this method
            // never returns null from its own body.
            if (!TextUtils.isEmpty(telManager.getSimOperator())) {
                mccmnc = telManager.getSimOperator();
            }
        } catch (Exception ignore) {
        }
        return mccmnc;
    }
}
