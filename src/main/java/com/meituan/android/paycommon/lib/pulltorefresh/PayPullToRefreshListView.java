package com.meituan.android.paycommon.lib.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The pay lists' pull-to-refresh list: above the list it shows the pull image, whose frame
 * (the loading animation) and visibility the pay screens set.
 */
public class PayPullToRefreshListView extends PullToRefreshListView {
    private ImageView pullImage;

    public PayPullToRefreshListView(Context context) {
        this(context, null);
    }

    public PayPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullImage = new ImageView(context);
        addViewInternal(pullImage, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setFrameImageBackground(Drawable drawable) {
        pullImage.setBackgroundDrawable(drawable);
    }

    public final void setPullImageVisibility(int visibility) {
        pullImage.setVisibility(visibility);
    }
}
