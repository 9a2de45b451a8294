/*
 * Static entry point for the push client. The two initPush overloads hand the context, with or
 * without an app key, to DPPushService.init, and getPushToken reads the stored token back. Each
 * method first lets an installed Robust patch redirect take over the call.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.pushservice.dp.DPPushService;
import com.dianping.monitor.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PushManager {

    public static ChangeQuickRedirect quickRedirect;
    public static String appKey;
    public static String appSecret;
    public static PushCallback pushCallback;
    public static MonitorReporter monitorReporter;
    private static String tokenCache = "";
    private static String userId = "";
    private static String deviceId = "";
    public static boolean initialized = false;
    public static boolean enabled = true;

    public static void initPush(Context context, String pushAppKey) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, pushAppKey}, null, quickRedirect, true, 11186)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, pushAppKey}, null, quickRedirect, true, 11186);
        } else {
            DPPushService.init(context, pushAppKey);
        }
    }

    public static void initPush(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 11187)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, quickRedirect, true, 11187);
        } else {
            DPPushService.init(context);
        }
    }

    public static String getPushToken(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 11190)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 11190);
        }
        // The token is read through PushProviderPreferences, so it comes from the content provider
        // at the package's ".dppush" authority under the default store "dppushservice". The result
        // is the empty string when no token is stored, the provider returns no row, or the query
        // throws.
        return PushProviderPreferences.getInstance(context).getString("pushToken", "");
    }
}
