/*
 * Visibility helpers that accept null: show and hide do nothing for a null view, and toggle picks
 * one of them, with gone choosing GONE over INVISIBLE when hiding.
 */
package com.dianping.titans.utils;

import android.content.Context;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * gone: View.GONE, else View.INVISIBLE.
     */
    public static void hide(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.INVISIBLE);
        }
    }

    public static void toggle(View view, boolean show, boolean gone) {
        if (show) {
            show(view);
        } else {
            hide(view, gone);
        }
    }

    /**
     * Delegates to DisplayUtils.dip2px, so both round the same way.
     */
    public static int dip2px(Context context, float dip) {
        return DisplayUtils.dip2px(context, dip);
    }
}
