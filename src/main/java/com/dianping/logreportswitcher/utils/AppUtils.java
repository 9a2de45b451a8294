/*
 * Helpers that build the HTTP headers for a config request and decide whether the current process
 * is the app's main one. The headers carry the union id and a value read from the APP_NAME
 * meta-data entry; lookups that fail yield empty or default values instead of throwing.
 */
package com.dianping.logreportswitcher.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dianping.logreportswitcher.AppInfo;
import com.dianping.logreportswitcher.Logger;

import java.util.HashMap;
import java.util.List;

public final class AppUtils {

    public static HashMap<String, String> buildHeaders(final Context context, final AppInfo appInfo) {
        HashMap<String, String> headers = new HashMap<>();
        if (appInfo != null) {
            // An empty or null union id is sent as the literal text null; with no app info the
            // header is left out.
            headers.put("unionId", TextUtils.isEmpty(appInfo.getUnionId()) ?
                    "null" : appInfo.getUnionId());
        }
        try {
            String versionName = getAppVersionName(context);
            headers.put("versionName", versionName);
        } catch (Exception e) {
            Logger.logException("APPUtils", e);
        }
        return headers;
    }

    private static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, metaData is null, the throw is swallowed below and
            // the empty string is returned.
            versionName = appInfo.metaData.getString("APP_NAME");

            return versionName == null ? "" : versionName;
        } catch (Exception ex) {
                /* ignore */
        }
        return versionName;
    }

    /**
     * Defaults to true whenever the process list cannot be read. Otherwise it finds this pid's
     * process name; a secondary process such as pkg:remote differs from the package name and gives
     * false.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        ActivityManager am = ((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        String mainProcessName = null;

        if (runningProcesses == null) {
            return true;
        }

        // mainProcessName stays null if no entry matches this pid, which yields false unless the
        // package name is empty.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            try {
                if (processInfo.pid == android.os.Process.myPid()) {
                    mainProcessName = processInfo.processName;
                    break;
                }
            } catch (Exception e) {
                Logger.logException("APPUtils", e);
            }
        }

        //主进程名为空,或与主进程名相同
        return TextUtils.isEmpty(context.getPackageName()) || context.getPackageName().equals(mainProcessName);
    }
}
