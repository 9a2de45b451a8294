/*
 * ViewPager whose height wraps its tallest attached page: onMeasure measures each child with free
 * height, keeps the largest result and then measures the pager with exactly that height.
 */
package com.meituan.topstar.library.homepage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 高度取最高子页面高度的ViewPager
 */
public class WrapHeightViewPager extends ViewPager {
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;

    public WrapHeightViewPager(Context context) {
        super(context);
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 12504)) {
            PatchProxy.accessDispatchVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 12504);
        } else {
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its natural height; the width spec
                // is passed through unchanged.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int measuredHeight = child.getMeasuredHeight();
                // For pages of 120, 300 and 180 pixels, maxHeight ends at 300; with no children it
                // stays 0 and the pager gets zero height.
                if (measuredHeight > maxHeight) {
                    maxHeight = measuredHeight;
                }
            }
            // The parent's height spec is discarded, so a fixed or match_parent height from the
            // layout is replaced by the tallest page's height.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
    }
}
