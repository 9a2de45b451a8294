/*
 * Opens the request's "url" with ACTION_VIEW and passes an optional "extra" string through as an
 * intent extra named "extra". Success completes the call with no payload. If starting the activity
 * throws, it responds with a fail status instead.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewUrlHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        String url = getRequest().params.optString("url");
        String extra = getRequest().params.optString("extra");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // isEmpty covers both a missing param, which optString turns into "", and an empty value,
        // so no extra is attached in either case.
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra("extra", extra);
        }
        try {
            getHost().startActivity(intent);
            // complete runs only after startActivity returns, so a thrown exception skips it and
            // the catch sends the failure instead.
            complete();
        } catch (Exception e) {
            JSONObject result = new JSONObject();
            try {
                result.put("status", "fail");
                result.put("errMsg", "Cannot find matched activity");
            } catch (JSONException e1) {
                // NO-OP
            }
            respond(result);
        }
    }

}
