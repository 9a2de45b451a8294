/*
 * A GridView that measures itself tall enough to lay out every row, so it can sit inside a
 * scrolling parent without scrolling on its own; only the height measurement is changed, and a
 * supporting patch redirect can take over that measurement entirely.
 */
package com.meituan.android.wallet.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleGridView extends GridView {
    public static ChangeQuickRedirect patchRedirect;

    public SimpleGridView(Context context) {
        super(context, (AttributeSet)null);
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a patch redirect is installed and supports this method, the patched code measures
        // instead and the override below is skipped.
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, patchRedirect, false, 6053)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, patchRedirect, false, 6053);
        } else {
            // Measure with an AT_MOST height large enough for all rows, so the grid shows everything without scrolling
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, -2147483648);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
