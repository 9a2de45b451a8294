/*
 * Maps the request's flag inversely onto the title bar: 1 calls setFlag(false) and 0 calls
 * setFlag(true). Any other value answers with a fail status and an error message instead of
 * completing.
 */
package com.dianping.titans.js.jshandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleFlagHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {

        // A missing flag reads as 0 through optInt, so it takes the setFlag(true) branch.
        int flag = getRequest().params.optInt("flag");
        if (flag == 1) {
            getHost().getTitleBarView().setFlag(false);
            complete();
        } else if (flag == 0) {
            getHost().getTitleBarView().setFlag(true);
            complete();
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("status", "fail");
                object.put("errMsg", "UNIMPLEMENTED PARAMETERS");
            } catch (JSONException ignore) {
            }
            respond(object);
        }
    }

}
