/*
 * Converts dp to whole pixels using the screen density.
 */
package com.meituan.android.paycommon.lib.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
