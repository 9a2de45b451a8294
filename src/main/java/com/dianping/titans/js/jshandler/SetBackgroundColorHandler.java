/*
 * Sets the host's background to the request's "color" value, completing on success or failing when
 * parseColor rejects it.
 */
package com.dianping.titans.js.jshandler;

import android.graphics.Color;

public class SetBackgroundColorHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        String color = getRequest().params.optString("color");
        // patch for color
        if (color.length() == 6) {
            // A six-character value such as ff0000 becomes #ff0000, which parseColor accepts.
            color = "#" + color;
        }

        int backgroundColor;
        try {
            backgroundColor = Color.parseColor(color);
        } catch (RuntimeException e) {
            fail("invalid color value.");
            return;
        }
        getHost().setBackgroundColor(backgroundColor);
        complete();
    }
}
