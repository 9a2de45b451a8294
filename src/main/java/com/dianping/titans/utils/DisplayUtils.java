/*
 * Converts dip to pixels by the screen density, rounded to nearest: 15 dip at density 1.5 gives
 * 23.
 */
package com.dianping.titans.utils;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
