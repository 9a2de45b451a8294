/*
 * Contract a handler host fulfils. It runs a named feature, sends JSON responses and event strings
 * back to the page, and exposes the current request. It also forwards activity results, permission
 * results and close/destroy calls.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;

import com.dianping.titans.js.JsHandlerData;
import com.dianping.titans.js.JsHostView;

import org.json.JSONObject;

public interface JsHandlerHost {
    public void execute(String feature) throws Exception;

    public void respond(JSONObject response);
    
    public JsHandlerData getRequest();

    public void dispatchEvent(String jsonString);

    public void close();

    public void onDestroy();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public void setCallback(JsHostView callback);
}
