/*
 * Builds a horizontal row of page-indicator dots at the bottom centre of its parent and highlights
 * the dot for the current page. setPageCount must run first, because it stores the count and adds
 * the ImageView children that setPosition later changes. setPosition maps any position onto those
 * children with a modulo, so a pager index that keeps growing still lands on a dot.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.cashier.CashierResource;

public final class IndicatorBar extends LinearLayout {

    private int pageCount;

    public IndicatorBar(Context context) {
        super(context);
    }

    /**
     * Each call appends a new set of dots and keeps any earlier children. With a count of 0 or 1
     * no dots are added, so setPosition has nothing to update.
     */
    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        int left_right_margin = (int) getResources().getDimension(CashierResource.DimenRes.cashier__banner_indicator_left_right_size);
        int bottom_margin = (int) getResources().getDimension(CashierResource.DimenRes.cashier__banner_indicator_below_size);
        int width_Height_margin = (int) getResources().getDimension(CashierResource.DimenRes.cashier__banner_indicator_width_size);
        // WRAP_CONTENT with Gravity CENTER|BOTTOM centres the row horizontally and sets it on the
        // parent's bottom edge.
        this.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                | Gravity.BOTTOM));
        this.setOrientation(HORIZONTAL);
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                ImageView img = new ImageView(getContext());
                LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        width_Height_margin, width_Height_margin);
                // Half of the horizontal spacing goes on each side, so adjacent dots end up a full
                // left_right_margin apart. The bottom margin lifts the row off the parent's edge.
                linearLayoutParams.setMargins(left_right_margin / 2, 0,
                        left_right_margin / 2, bottom_margin);
                this.addView(img, linearLayoutParams);
            }
        }
    }

    public final void setPosition(int position) {
        for (int i = 0; i < this.getChildCount(); i++) {
            // Example: with 3 pages, position 7 gives 7 % 3 = 1, so the second dot gets the
            // selected image and the others get the normal one.
            if (i == position % pageCount) {
                ((ImageView) this.getChildAt(i))
                        .setImageResource(CashierResource.DrawableRes.cashier__selected_indicator);
            } else {
                ((ImageView) this.getChildAt(i))
                        .setImageResource(CashierResource.DrawableRes.cashier__normal_indicator);
            }
        }
    }
}
