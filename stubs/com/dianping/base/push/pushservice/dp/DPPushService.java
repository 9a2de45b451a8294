/*
 * Stand-in for the push SDK's own connection to its push server, which can't be had here. It starts the push
 * service of this process: takes the app key when one is given and marks push as initialized, so status
 * broadcasts go out from then on. While no push token is stored it registers the device (its ANDROID_ID) once at
 * the push server's sdkapi/register on a worker thread and stores the token the server issues as "pushToken".
 * No long connection, no message delivery.
 */
package com.dianping.base.push.pushservice.dp;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushLog;
import com.dianping.base.push.pushservice.PushManager;
import com.dianping.base.push.pushservice.PushProviderPreferences;
import com.meituan.android.common.utils.ForwardRules;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DPPushService {

    private static final String logTag = DPPushService.class.getSimpleName();
    private static boolean registering;

    private DPPushService() {
    }

    public static synchronized void init(Context context) {
        init(context, null);
    }

    public static synchronized void init(Context context, String appKey) {
        if (context == null || !PushManager.enabled) {
            return;
        }
        if (!TextUtils.isEmpty(appKey)) {
            PushManager.appKey = appKey;
        }
        PushManager.initialized = true;
        if (!registering && TextUtils.isEmpty(PushManager.getPushToken(context))) {
            registering = true;
            final Context appContext = context.getApplicationContext();
            new Thread() {
                @Override
                public void run() {
                    try {
                        register(appContext);
                    } finally {
                        synchronized (DPPushService.class) {
                            registering = false;
                        }
                    }
                }
            }.start();
        }
    }

    /** Registers the device at the push server and stores the token it issues. */
    private static void register(Context context) {
        HttpURLConnection connection = null;
        try {
            String host = PushManager.pushCallback.isDebug(context) ? "https://push.beta.example" : "https://push.example";
            connection = (HttpURLConnection) new URL(ForwardRules.apply(context, host + "/sdkapi/register")).openConnection();
            connection.setRequestProperty("SdkVersion", "131");
            connection.setRequestProperty("AppName", PushManager.appKey);
            connection.setRequestProperty("PhoneType", "1");
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            OutputStream out = connection.getOutputStream();
            out.write(new JSONObject().put("deviceid", deviceId == null ? "" : deviceId).toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            String token = code == 200 ? new JSONObject(body.toString("UTF-8")).optString("pushtoken") : "";
            if (TextUtils.isEmpty(token)) {
                PushLog.logInfo(logTag, "register dppush fail: " + code + " " + body.toString("UTF-8"));
                return;
            }
            PushProviderPreferences.getInstance(context).putString("pushToken", token);
            PushLog.logInfo(logTag, "register dppush success: " + token);
        } catch (Exception e) {
            PushLog.logError(logTag, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
