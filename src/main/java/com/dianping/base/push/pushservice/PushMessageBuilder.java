/*
 * Wraps a state code and a parameters object into the JSON text of a push message, stamped with
 * the server time from ServerTimeUtil.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.pushservice.util.ServerTimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = PushMessageBuilder.class.getSimpleName();

    /**
     * For state 3 the result reads {"state":3,"time":<server time>,"params":{...}}; a null params
     * leaves that key out, and a JSONException yields the empty string rather than partial output.
     */
    public static synchronized String buildPayload(Context context, int state, JSONObject params) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, new Integer(state), params}, null, changeQuickRedirect, true, 11217)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(state), params}, null, changeQuickRedirect, true, 11217);
        }
        String payload = "";
        try {
            JSONObject pushMessage = new JSONObject();
            pushMessage.put("state", state);
            pushMessage.put("time", ServerTimeUtil.getServerTime(context));
            pushMessage.put("params", params);
            payload = pushMessage.toString();
        } catch (JSONException e) {
            PushLog.logError(logTag, e.toString());
        }
        return payload;
    }

};
