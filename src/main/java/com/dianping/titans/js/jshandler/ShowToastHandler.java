/*
 * Shows a toast with the request's content through the application context, then completes the
 * request.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.widget.Toast;

public class ShowToastHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        String content = getRequest().params.optString("content");
        // Only duration 1 gives a long toast; a missing value reads as 0, and it and every other
        // number give a short one.
        int duration = getRequest().params.optInt("duration");
        Context context = getHost().getContext();
        if (content != null) {
            Toast
                    .makeText(context.getApplicationContext(),
                            content,
                            duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                    .show();
        }
        complete();
    }
}
