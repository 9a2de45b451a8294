/*
 * Handles the broadcast sent when a shown notification is tapped. It reports code 201 for the
 * message carried in the jsonMsg extra and then starts the activity intent stored in the
 * realIntent extra.
 */
package com.dianping.base.push.pushservice;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect quickRedirect;

    @TargetApi(11)
    public void onReceive(Context context, Intent intent) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, 11155)) {
            Intent intent2 = (Intent) intent.getParcelableExtra("realIntent");
            // Without a realIntent extra the broadcast is ignored entirely, so no report is sent
            // either.
            if (intent2 != null) {
                String stringExtra = intent.getStringExtra("jsonMsg");
                if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context, new Integer(201), stringExtra}, this, quickRedirect, false, 11156)) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // A missing or malformed jsonMsg is caught and logged, and the report is
                        // still sent with whatever fields were added, possibly none.
                        JSONObject jSONObject2 = new JSONObject(stringExtra);
                        jSONObject.put("groupid", jSONObject2.optString("groupid", ""));
                        jSONObject.put("pushmsgid", jSONObject2.optString("pushmsgid", ""));
                        // A message without pushchannel is reported with type 1 here, whereas the
                        // message receiver defaults to 4.
                        jSONObject.put("type", jSONObject2.optInt("pushchannel", 1));
                    } catch (Exception e) {
                        PushLog.logError(NotificationClickReceiver.class.getSimpleName(), e.toString());
                    }
                    String buildPayload = PushMessageBuilder.buildPayload(context, 201, jSONObject);
                    PushLogReporter.getInstance(context).sendLog(buildPayload);
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{context, new Integer(201), stringExtra}, this, quickRedirect, false, 11156);
                }
                // The target activity is started only after the report has been handed to
                // PushLogReporter.
                context.startActivity(intent2);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, quickRedirect, false, 11155);
    }
}
