/*
 * Echoes the request's name and age back to the JavaScript caller as a new JSON object, and fails
 * when the request has no parameters.
 */
package com.dianping.titans.js.jshandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnDataHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        if (getRequest().params == null) {
            fail("nothing returned");
            return;
        }
        String name = getRequest().params.optString("name");
        // optInt gives 0 for a missing or non-numeric age, so that case answers with age 0.
        int age = getRequest().params.optInt("age");

        JSONObject object = new JSONObject();
        try {
            object.putOpt("name", name);
            object.put("age", age);
        } catch (JSONException ignore) {
        }
        respond(object);
    }
}
