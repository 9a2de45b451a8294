/*
 * Carries one JavaScript call from a web page to native code and carries its answer back. execute
 * parses the call URL into the shared request, and the subclass's onCreate then does the work and
 * ends in respond, complete or fail. Those build a JSON answer and run it as a javascript: URL on
 * the host view under the call's callbackId. setCallback must come before any answer, and once
 * onDestroy clears the host, answers and events are dropped without notice.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.JsHandlerData;
import com.dianping.titans.js.JsHostView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the Titans JS handlers: holds the call (method, args, callbackId) and the host page, runs
 * onCreate for the call and sends the answer back to the page's callback.
 */
public abstract class BaseJsHandler implements JsHandlerHost {
    /**
     * There is one request object per handler, and execute fills it in place; getRequest hands out
     * this same instance, so subclasses read params from it.
     */
    private final JsHandlerData request = new JsHandlerData();
    private JsHostView host;

    /**
     * Runs the call; the answer goes back through respond, complete or fail.
     */
    public abstract void onCreate();

    /**
     * Reads args and callbackId of the prompt message ("js://_?method=..&args=..&callbackId=..")
     * and runs the call.
     */
    @Override
    public void execute(String feature) throws Exception {
        Uri uri = Uri.parse(feature);
        // A method already set on the request is kept; the URL's method is used only when none is
        // set yet.
        if (request.method == null) {
            request.method = uri.getQueryParameter("method");
        }
        request.callbackId = uri.getQueryParameter("callbackId");
        String args = uri.getQueryParameter("args");
        // Missing or empty args become an empty object, so onCreate can use opt calls without a
        // null check. Args that are not valid JSON throw JSONException out of execute before
        // onCreate runs.
        request.params = TextUtils.isEmpty(args) ? new JSONObject() : new JSONObject(args);
        onCreate();
    }

    @Override
    public void respond(JSONObject response) {
        if (host == null) {
            return;
        }
        // The callbackId goes between single quotes and the response is written as its JSON text.
        // For example, callbackId 7 with complete() gives
        // window.DPApp.callback('7',{"status":"success"}).
        host.loadUrl("javascript:window.DPApp && window.DPApp.callback && window.DPApp.callback('"
                + request.callbackId + "'," + response + ")");
    }

    public void complete() {
        JSONObject response = new JSONObject();
        try {
            response.put("status", "success");
        } catch (JSONException e) {
            // never happens
        }
        respond(response);
    }

    public void fail(String errMsg) {
        JSONObject response = new JSONObject();
        try {
            response.put("status", "fail");
            response.put("errMsg", errMsg);
        } catch (JSONException e) {
            // never happens
        }
        respond(response);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public JsHandlerData getRequest() {
        return request;
    }

    public JsHostView getHost() {
        return host;
    }

    @Override
    public void dispatchEvent(String jsonString) {
        if (host != null) {
            // jsonString is inserted as it is, so it must already be a JavaScript expression, such
            // as JSON object text.
            host.loadUrl("javascript:window.DPApp && window.DPApp.dispatchEvent && window.DPApp.dispatchEvent("
                    + jsonString + ")");
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void onDestroy() {
        // After this, respond and dispatchEvent do nothing, so a late answer from a background
        // task never reaches a page that is gone.
        host = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void setCallback(JsHostView callback) {
        this.host = callback;
    }
}
