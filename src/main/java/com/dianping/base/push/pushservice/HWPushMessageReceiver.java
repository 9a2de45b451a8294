/*
 * Handles the push agent's callbacks for a new token, an incoming message and notification events.
 * onToken compares the token with hwPushToken saved in PushProviderPreferences and binds it
 * through PushTokenBinder once PushManager has its own push token. onPushMsg parses the UTF-8 JSON
 * payload and drops expired or duplicate messages. It then either broadcasts a pass-through
 * message to this package or hands the message to PushMessageStore, and reports a result code
 * through PushLogReporter. onEvent opens the url of a tapped notification before passing the event
 * on to the superclass.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.util.ServerTimeUtil;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class HWPushMessageReceiver extends PushEventReceiver {
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = HWPushMessageReceiver.class.getSimpleName();

    public void onToken(Context context, String str, Bundle bundle) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, str, bundle}, this, quickRedirect, false, 11128)) {
            // A null or empty token is logged and ignored, so nothing is compared or bound.
            if (TextUtils.isEmpty(str)) {
                PushLog.logInfo(TAG, "token is null, return");
                return;
            }
            PushLog.logInfo(TAG, "token received: " + str);
            // The saved hwPushToken is read with "" as the default; a token equal to the saved one
            // needs no rebinding.
            if ((quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 11133)
                    ? (String) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 11133)
                    : PushProviderPreferences.getInstance(context).getString("hwPushToken", "")).equals(str)) {
                PushLog.logInfo(TAG, "token == local token");
            } else if (TextUtils.isEmpty(PushManager.getPushToken(context))) {
                PushLog.logInfo(TAG, "dppush token is null");
                if (PushManager.monitorReporter != null) {
                    PushManager.monitorReporter.report(0L, "pushbind", 0, 0, -901, 0, 0, 0, null, null);
                }
            } else {
                try {
                    // Exceptions from binding are logged and swallowed, so the callback always
                    // returns normally.
                    PushTokenBinder.getInstance(context).bindThirdToken(4, str);
                } catch (Exception e) {
                    PushLog.logError(TAG, e.getStackTrace().toString());
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{context, str, bundle}, this, quickRedirect, false, 11128);
        }
    }

    public boolean onPushMsg(Context context, byte[] bArr, Bundle bundle) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, bArr, bundle}, this, quickRedirect, false, 11129)) {
            PushLog.logInfo(TAG, "push msg received");
            try {
                // A null array or malformed JSON ends up in the catch blocks below, and the method
                // then returns false without reporting anything.
                String str = new String(bArr, "UTF-8");
                PushLog.logInfo(TAG, "msg = " + str);
                JSONObject jSONObject = new JSONObject(str);
                // getString throws when pushmsgid is missing, so such a message skips all handling
                // and reporting.
                String optString = jSONObject.getString("pushmsgid");
                // An expired value of 0, or a missing one, means no expiry; any other value is
                // compared with ServerTimeUtil.getServerTime.
                long optLong = jSONObject.optLong("expired", 0);
                // The channel value 4 is written into the message, so the broadcast, handleMessage
                // and the report below all carry it.
                jSONObject.put("pushchannel", 4);
                int code;

                // With expired 1000 and a server time of 900 the message is processed; with a
                // server time of 1000 or more it gets code 103 and is neither stored nor shown.
                if (optLong == 0 || optLong > ServerTimeUtil.getServerTime(context)) {
                    // A pushmsgid that PushMessageStore already knows gets code 102 and is not
                    // delivered again.
                    if (PushMessageStore.getInstance(context).isDuplicate(optString)) {
                        code = 102;
                    } else {
                        // When passthrough is 1, the whole JSON, now including pushchannel, is
                        // broadcast; any other value goes to PushMessageStore.handleMessage.
                        if (jSONObject.optInt("passthrough", 0) == 1) {
                            String jSONObject2 = jSONObject.toString();
                            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, jSONObject2}, this, quickRedirect, false, 11132)) {
                                if (!TextUtils.isEmpty(jSONObject2)) {
                                    Intent intent = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE");
                                    // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach
                                    // receivers even when the app is stopped, and setPackage
                                    // limits delivery to this app's own package.
                                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                    intent.setPackage(context.getPackageName());
                                    intent.putExtra("message", jSONObject2);
                                    context.sendBroadcast(intent);
                                }
                            } else {
                                ((Boolean) PatchProxy.accessDispatch(new Object[]{context, jSONObject2}, this, quickRedirect, false, 11132)).booleanValue();
                            }
                            // The message is marked received under the same pushmsgid that
                            // isDuplicate checked above.
                            PushMessageStore.getInstance(context).markReceived(optString);
                        } else {
                            PushMessageStore.getInstance(context).handleMessage(jSONObject);
                        }
                        code = 101;
                    }
                } else {
                    code = 103;
                }
                // The report holds groupid, pushmsgid and the channel type from the message, with
                // "" or 4 as defaults, together with the result code chosen above.
                if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, new Integer(code), jSONObject}, this, quickRedirect, false, 11131)) {
                    JSONObject jSONObject3 = new JSONObject();
                    try {
                        jSONObject3.put("groupid", jSONObject.optString("groupid", ""));
                        jSONObject3.put("pushmsgid", jSONObject.optString("pushmsgid", ""));
                        jSONObject3.put("type", jSONObject.optInt("pushchannel", 4));
                    } catch (Exception e) {
                        PushLog.logError(TAG, e.toString());
                    }
                    String buildPayload = PushMessageBuilder.buildPayload(context, code, jSONObject3);
                    PushLogReporter.getInstance(context).sendLog(buildPayload);
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{context, new Integer(code), jSONObject}, this, quickRedirect, false, 11131);
                }
                // False is returned on every path, including success.
                return false;
            } catch (UnsupportedEncodingException e2) {
                PushLog.logError(TAG, e2.toString());
            } catch (Exception e3) {
                PushLog.logError(TAG, e3.toString());
            }
            return false;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, bArr, bundle}, this, quickRedirect, false, 11129)).booleanValue();
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle bundle) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, event, bundle}, this, quickRedirect, false, 11130)) {
            PushLog.logInfo(TAG, "onEvent");
            if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)) {
                PushLog.logInfo(TAG, "NOTIFICATION_OPENED");
                try {
                    // pushMsg is read as a JSON array whose first object supplies url. A missing
                    // extra, bad JSON or an empty array is caught and logged, and nothing is
                    // opened.
                    String optString = ((JSONObject) new JSONArray(bundle.getString("pushMsg")).get(0)).optString("url");
                    if (!TextUtils.isEmpty(optString)) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(optString));
                        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a
                        // receiver context rather than an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    PushLog.logError(TAG, "onNotificationMessageClicked, enter catch");
                    e.printStackTrace();
                }
            }
            // The superclass receives every event, including opened notifications.
            super.onEvent(context, event, bundle);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{context, event, bundle}, this, quickRedirect, false, 11130);
    }
}
