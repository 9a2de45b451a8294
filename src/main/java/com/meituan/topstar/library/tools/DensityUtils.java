/*
 * Stateless helpers that read the display metrics of the given Context for dp conversion and
 * screen size, show short toasts, and hide the tip bar with a delayed post to the tip view itself.
 */
package com.meituan.topstar.library.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.meituan.topstar.library.AppResources;

/**
 * Screen sizes, dp conversion, toasts and the tip bar of the hotel lists.
 */
public final class DensityUtils {
    private static final long TIP_DURATION = 2000;

    private DensityUtils() {
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 10 dp at
     * density 2.75 is 27.5, plus 0.5 gives 28 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the Toast it has already shown, so the caller can cancel it before it times out.
     */
    public static Toast showToast(Context context, int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    /**
     * Shows the tip bar and hides it again after two seconds.
     */
    public static void showTip(final View tip) {
        // Each call posts its own hide after TIP_DURATION (2000 ms), so a second call one second
        // later sees the bar hidden by the first call's hide one second after it.
        if (tip == null) {
            return;
        }
        tip.setVisibility(View.VISIBLE);
        tip.postDelayed(new Runnable() {
            @Override
            public void run() {
                tip.setVisibility(View.GONE);
            }
        }, TIP_DURATION);
    }

    public static void adjustView(View tip) {
        showTip(tip);
    }

    public static Bitmap.Config getImageOption() {
        return Bitmap.Config.RGB_565;
    }

    public static int getPlaceholderRes() {
        return AppResources.DrawableRes.hotel_topstar_placeholder_error;
    }

    public static int getPlaceholderResId() {
        return getPlaceholderRes();
    }
}
