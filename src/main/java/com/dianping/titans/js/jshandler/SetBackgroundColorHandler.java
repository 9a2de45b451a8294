package com.dianping.titans.js.jshandler;

import android.graphics.Color;

public class SetBackgroundColorHandler extends BaseJsHandler {

    @Override
    public final void execute() {
        String color = getJsBean().params.optString("color");
        // patch for color
        if (color.length() == 6) {
            color = "#" + color;
        }

        getHost().setTitleBarColor(Color.parseColor(color));
        complete();
    }
}
