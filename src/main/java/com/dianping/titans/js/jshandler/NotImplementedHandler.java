/*
 * Ignores the request and always answers with status "fail" and errMsg "ERR_NOT_IMPLEMENTED",
 * giving the page an explicit failure rather than no reply.
 */
package com.dianping.titans.js.jshandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotImplementedHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            result.put("errMsg", "ERR_NOT_IMPLEMENTED");
        } catch (JSONException e) {
            // NO-OP
        }
        respond(result);
    }

}
