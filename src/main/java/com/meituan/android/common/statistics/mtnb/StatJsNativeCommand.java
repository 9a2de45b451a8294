/*
 * Handles the "log" request from a JavaScript bridge by passing the payload's "data" string to
 * Statistics.JsToNative and pushing the outcome back to the page through the bridge context, not
 * through the return value. setJsBridge must be called before execute handles a "log" request,
 * because the reply is sent through that context. Every reply carries the request's handlerId
 * under "callbackId" so the page can match it to its call, plus a status of 0 for success or 1 for
 * failure.
 */
package com.meituan.android.common.statistics.mtnb;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.common.statistics.utils.LogUtil;
import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JsNative协议
 * @version 1.0
 */
public class StatJsNativeCommand implements JsHandler {

    private static final String METHOD_LOG = "log";
    private static final String KEY_DATA = "data";
    private static final String KEY_CALLBACK_ID = "callbackId";
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";

    private static final String SUCCESS_MESSAGE = "success!";
    private static final String ERROR_MESSAGE = "server error!";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by setJsBridge, and used only to deliver the reply.
     */
    private JsContext jsNativeBridge;

    @Override
    public void setJsBridge(JsContext jsNativeBridge) {
        this.jsNativeBridge = jsNativeBridge;
    }

    @Override
    public void init() {

    }

    public String getVersion() {
        return "1.0";
    }

    @Override
    public void addListener(ResultListener listener) {

    }

    @Override
    public String execute(BridgeRequest request) {
        // Robust hotfix dispatch
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 1315)) {
            return (String) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 1315);
        }
        // Any other token is ignored: no reply is sent to the page.
        if ("log".equals(request.token)) {
            Map<String, Object> result = new HashMap<>();
            result.put(KEY_CALLBACK_ID, request.handlerId);
            try {
                // Throws when the payload is not JSON or has no "data" string; the catch block
                // then sends the status-1 reply.
                String info = new JSONObject(request.payload).getString(KEY_DATA);
                JSONObject json = new JSONObject();
                String log = Statistics.JsToNative(info);
                if (!TextUtils.isEmpty(log)) {
                    // The returned string must parse as a JSON object, or the catch block replaces
                    // this reply; for example "{\"n\":1}" gives data
                    // {"data":{"n":1},"status":0,"message":"success!"}.
                    json.put(KEY_DATA, new JSONObject(log));
                    json.put(KEY_STATUS, 0);
                    json.put(KEY_MESSAGE, SUCCESS_MESSAGE);
                    result.put(KEY_DATA, json);
                } else {
                    json.put(KEY_STATUS, 1);
                    json.put(KEY_MESSAGE, ERROR_MESSAGE);
                    result.put(KEY_DATA, json);
                }
            } catch (Exception e) {
                LogUtil.e("statistics", "StatJsNativeCommand - execute: " + e.getMessage(), e);
                // Any exception, including one thrown by JsToNative, ends in status 1 with the
                // error message.
                Map<String, Object> data = new HashMap<>();
                data.put(KEY_STATUS, 1);
                data.put(KEY_MESSAGE, ERROR_MESSAGE);
                result.put(KEY_DATA, data);
            }
            jsNativeBridge.sendToJs(JsonUtil.mapToJSONString(result));
        }
        // The empty string is returned in every case, since the result reaches the page only
        // through sendToJs.
        return "";
    }
}
