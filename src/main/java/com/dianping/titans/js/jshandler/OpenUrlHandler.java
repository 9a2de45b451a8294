/*
 * Opens the request's "url" with an ACTION_VIEW intent. It replies with an empty object on
 * success, or with a fail status when starting the activity throws.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenUrlHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        // optString yields "" when "url" is absent, which is then parsed into a Uri rather than
        // rejected.
        String url = getRequest().params.optString("url");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // setFlags replaces any existing flags with only CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        JSONObject result = new JSONObject();
        try {
            getHost().startActivity(intent);
        } catch (Exception e) {
            try {
                result.put("status", "fail");
                result.put("errMsg", "Cannot find matched activity");
            } catch (JSONException e1) {
                // NO-OP
            }
        }
        respond(result);
    }
}
