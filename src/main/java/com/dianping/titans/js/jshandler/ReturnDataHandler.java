package com.dianping.titans.js.jshandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnDataHandler extends BaseJsHandler {

    @Override
    public final void execute() {
        if (getJsBean().params == null) {
            fail("nothing returned");
            return;
        }
        String name = getJsBean().params.optString("name");
        int age = getJsBean().params.optInt("age");

        JSONObject object = new JSONObject();
        try {
            object.putOpt("name", name);
            object.put("age", age);
        } catch (JSONException ignore) {
        }
        callback(object);
    }
}
