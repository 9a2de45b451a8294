/*
 * Registers a token from a third-party push channel with the push server and, once the server
 * accepts it, stores it locally. bindThirdToken posts {thirdtype, thirdtoken} from a background
 * thread with the same headers the log reporter sends, taking the PushToken header from the
 * pushToken preference via getPushToken. On a 200 reply, type 4 tokens go to saveHWPushToken and
 * type 2 tokens to saveMiPushRegId, each of which writes one preferences key; other types are sent
 * but not stored. A request that completes without an exception is also reported to
 * PushManager.monitorReporter, when that is set, with its status and elapsed time.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import com.meituan.android.common.utils.ForwardRules;

/**
 * <ul>
 * <li>ClassName: PushTokenBinder</li>
 * <li>Function: 绑定第三方pushToken</li>
 * </ul>
 *
 */
public class PushTokenBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = PushTokenBinder.class.getSimpleName();

    /**
     * Created lazily by getInstance; the first caller's context decides which application context
     * is held.
     */
    private static PushTokenBinder instance;

    /**
     * Application context of the first caller; bindThirdToken does nothing, getPushToken returns
     * empty and both save methods skip when it is null.
     */
    Context appContext;

    private PushTokenBinder(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static PushTokenBinder getInstance(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11219)) {
            return (PushTokenBinder) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 11219);
        }
        if (instance == null) {
            instance = new PushTokenBinder(context);
        }
        return instance;
    }

    /**
     * Returns at once; the request runs on a new thread per call, so repeated calls may finish in
     * any order, and none is retried on failure.
     */
    public final void bindThirdToken(final int thirdType, final String token) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{thirdType, token}, this, changeQuickRedirect, false, 11220)) {
            PatchProxy.accessDispatchVoid(new Object[]{thirdType, token}, this, changeQuickRedirect, false, 11220);
            return;
        }
        if (appContext != null) {
            new Thread() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11218)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11218);
                        return;
                    }
                    // A null token makes put drop the thirdtoken key; a JSONException is only
                    // logged, and the request still goes out with whatever was put.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("thirdtype", thirdType);
                        json.put("thirdtoken", token);
                    } catch (JSONException e) {
                        PushLog.logError(logTag, e.toString());
                    }

                    OutputStream out = null;
                    HttpURLConnection connection = null;
                    try {
                        URL url;
                        if (PushManager.pushCallback.isDebug(appContext)) {
                            url = new URL(ForwardRules.apply(appContext, "https://push.beta.example/sdkapi/bind"));
                        } else {
                            url = new URL(ForwardRules.apply(appContext, "https://push.example/sdkapi/bind"));
                        }
                        connection = (HttpURLConnection) url.openConnection();
                        // Sends an empty header value when no pushToken preference is stored.
                        connection.setRequestProperty("PushToken", getPushToken());
                        connection.setRequestProperty("SdkVersion", "131");
                        connection.setRequestProperty("AppName", PushManager.appKey);
                        connection.setRequestProperty("PhoneType", "1");
                        connection.setRequestMethod("POST");
                        connection.setUseCaches(false);
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);
                        connection.setDoInput(true);
                        connection.setDoOutput(true);

                        connection.connect();

                        out = connection.getOutputStream();

                        // Timing starts just before the body is written, so costTime covers the
                        // upload and the full response read but not the connect.
                        long startTime = SystemClock.elapsedRealtime();
                        out.write(json.toString().getBytes("UTF-8"));
                        // The response body is read line by line into sb, with line breaks
                        // dropped, before the status is checked.
                        InputStream is = connection.getInputStream();
                        BufferedReader in = new BufferedReader(new InputStreamReader(is));
                        String str;
                        StringBuffer sb = new StringBuffer();
                        while ((str = in.readLine()) != null) {
                            sb.append(str);
                        }
                        is.close();
                        // Only an exact 200 counts as success; other 2xx codes fall into the
                        // generic failure branch and nothing is stored.
                        if (connection.getResponseCode() == 200) {

                            PushLog.logInfo(logTag, "bind token success: " + sb.toString());
                            // Type 4 is saved under hwPushToken and type 2 under miRegId; each
                            // save skips a null or empty token.
                            if (thirdType == 4) {
                                saveHWPushToken(token);
                            } else if (thirdType == 2) {
                                saveMiPushRegId(token);
                            }

                        } else if (connection.getResponseCode() == 400) {
                            PushLog.logInfo(logTag, "register dppush token fail, reason: " + sb.toString());
                        } else {
                            PushLog.logInfo(logTag, "register dppush token fail");
                        }
                        if (PushManager.monitorReporter != null) {
                            // elapsedRealtime is unaffected by wall-clock changes; e.g. a start at
                            // 50000 and an end at 51250 report 1250 ms.
                            int costTime = (int) (SystemClock.elapsedRealtime() - startTime);
                            // Passes the response code, the cost and the host of the URL actually
                            // opened after ForwardRules.apply; the remaining slots are fixed zeros
                            // and null.
                            PushManager.monitorReporter.report(0L, "pushbind", 0, 0, connection.getResponseCode(), 0, 0, costTime, null, url.getHost());
                        }
                    } catch (Exception e) {
                        // Any failure, such as a timeout after 15000 ms, is only logged: no token
                        // is saved and nothing is reported to the monitor.
                        PushLog.logError(logTag, e.toString());
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                PushLog.logError(logTag, e.toString());
                            }
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Returns the empty string when the context is null or no pushToken value is stored.
     */
    private String getPushToken() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11221)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11221);
        }
        if (appContext == null) {
            return "";
        }
        PushProviderPreferences prefs = PushProviderPreferences.getInstance(appContext);
        return prefs.getString("pushToken", "");
    }

    private void saveMiPushRegId(String regId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{regId}, this, changeQuickRedirect, false, 11222)) {
            PatchProxy.accessDispatchVoid(new Object[]{regId}, this, changeQuickRedirect, false, 11222);
            return;
        }
        if (appContext != null && !TextUtils.isEmpty(regId)) {
            PushProviderPreferences prefs = PushProviderPreferences.getInstance(appContext);
            prefs.putString("miRegId", regId);
        }
    }

    private void saveHWPushToken(String pushToken) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pushToken}, this, changeQuickRedirect, false, 11223)) {
            PatchProxy.accessDispatchVoid(new Object[]{pushToken}, this, changeQuickRedirect, false, 11223);
            return;
        }
        if (appContext != null && !TextUtils.isEmpty(pushToken)) {
            PushProviderPreferences prefs = PushProviderPreferences.getInstance(appContext);
            prefs.putString("hwPushToken", pushToken);
        }
    }
}
