/*
 * Replies with the active network's type and subtype as the integer codes that ConnectivityManager
 * reports. With no connectivity service or no active network, the reply is an empty object. Any
 * exception is swallowed and the object is still sent.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

public class NetworkTypeHandler extends BaseJsHandler {
    @Override
    public final void onCreate() {
            JSONObject result = new JSONObject();
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) getHost().getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        result.put("type", networkInfo.getType());
                        result.put("subType", networkInfo.getSubtype());
                    }
                }
            } catch (Exception e) {
                // ignore.
            }
            respond(result);
    }
}
