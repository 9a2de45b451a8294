/*
 * Ignores the request and always answers with status "fail" and a message telling the page to
 * check its namespace.
 */
package com.dianping.titans.js.jshandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnknownNamespaceHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            result.put("errMsg", "invalid js handler, please check your namespace.");
        } catch (JSONException e) {
            // NO-OP
        }
        respond(result);
    }

}
