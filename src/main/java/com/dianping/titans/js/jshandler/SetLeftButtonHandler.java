package com.dianping.titans.js.jshandler;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLeftButtonHandler extends ButtonJsHandler {

    @Override
    public final void attach() {
        if (icon != null) {
            getHost().getTitleBar().setLeftButton(icon, "0".equals(getJsBean().mode) ?
                    defaultClickListener : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("status", "action");
                            } catch (JSONException e) {
                            }
                            callback(object);
                        }
                    });
            icon = null;
        } else {
            getHost().getTitleBar().setLeftButton(text, textColor, textSize,
                    "0".equals(getJsBean().mode) ? defaultClickListener : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("status", "action");
                            } catch (JSONException e) {
                            }
                            callback(object);
                        }
                    });
        }
    }
}
