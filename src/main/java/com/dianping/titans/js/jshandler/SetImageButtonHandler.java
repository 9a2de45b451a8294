/*
 * Places an image button on the host's title bar. It uses the inherited icon when that is set, and
 * otherwise the inherited text, text color and text size. Mode "0" keeps the inherited default
 * click listener. Any other mode, or none, makes every click send {"status":"action"} back to the
 * JavaScript caller, so one request can respond many times.
 */
package com.dianping.titans.js.jshandler;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class SetImageButtonHandler extends ButtonJsHandler {

    @Override
    public final void attach() {

        if (icon != null) {
            getHost().getTitleBarView().setImageButton(icon, "0".equals(getRequest().params.optString("mode")) ?
                    defaultClickListener : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("status", "action");
                            } catch (JSONException e) {
                            }
                            respond(object);
                        }
                    });
            // Clearing icon after use means a later attach() on this handler takes the text branch
            // unless icon is set again.
            icon = null;
        } else {
            getHost().getTitleBarView().setImageButton(text, textColor, textSize,
                    "0".equals(getRequest().params.optString("mode")) ? defaultClickListener : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("status", "action");
                            } catch (JSONException e) {
                            }
                            respond(object);
                        }
                    });
        }
    }
}
