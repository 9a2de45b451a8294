/*
 * Web view that passes its over-scroll to the owning PullToRefreshWebView while a finger is down,
 * so dragging past the content edge moves the pull view. onTouchEvent keeps the touching flag set
 * from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. overScrollBy forwards deltas to
 * OverScrollHelper only while that flag is set, passing the range computed by getScrollRange. When
 * the finger lifts with the pull view scrolled to a negative offset, refreshing is started.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dianping.titans.widget.ObservableWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullScrollView extends ObservableWebView {
    public static ChangeQuickRedirect quickRedirect2;
    private PullToRefreshWebView pullView;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; it gates over-scroll forwarding.
     */
    private boolean touching;

    public PullScrollView(PullToRefreshWebView pullView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullView = pullView;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        boolean b;
        if (quickRedirect2 != null && PatchProxy.isSupport(new Object[]{deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent}, this, quickRedirect2, false, 6290)) {
            b = (boolean) PatchProxy.accessDispatch(new Object[]{deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent}, this, quickRedirect2, false, 6290);
        } else {
            // The superclass result is returned unchanged. Forwarding is only a side effect and
            // happens only during a touch, so over-scroll after release is not passed on.
            b = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            if (touching) {
                OverScrollHelper.handleOverScroll(pullView, deltaX, scrollX, deltaY, scrollY, getScrollRange(), 2, 1.5F, isTouchEvent);
            }
        }
        return b;
    }

    /**
     * The vertical distance the web content can scroll beyond the padded
     * height of this view.
     */
    private int getScrollRange() {
        // Content height is scaled to pixels and floored, then the inner height is subtracted and
        // the result clamped at 0. For example, content 1000 at scale 2.0 in an 800-pixel view
        // with no padding gives 2000 - 800 = 1200; content shorter than the view gives 0.
        return quickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, 6291) ? (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect2,
                false, 6291) : 

                (int) Math.max(0, Math.floor(pullView.webView.getContentHeight() * pullView.webView.getScale())
                        - (getHeight() - getPaddingBottom() - getPaddingTop()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent;
        if (quickRedirect2 != null && PatchProxy.isSupport(new Object[]{ev}, this, quickRedirect2, false, 6292)) {
            onTouchEvent = (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, quickRedirect2, false, 6292);
        } else {
            // The superclass handles the event first; the switch only adjusts parent interception
            // and pull state afterwards.
            onTouchEvent = super.onTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While the pull view is not scrolled below zero, the parent is kept from
                    // intercepting so this view keeps scrolling. Once the pull view is at a
                    // negative offset, the parent may take the gesture.
                    if (pullView.getScrollY() >= 0) {
                        requestDisallowInterceptTouchEvent(true);
                    } else {
                        requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A negative scroll on the pull view at release means it was pulled, so
                    // refreshing starts. Interception is then allowed again and the touch flag is
                    // cleared.
                    if (pullView.getScrollY() < 0) {
                        pullView.setRefreshing(true);
                    }
                    requestDisallowInterceptTouchEvent(false);
                    touching = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    requestDisallowInterceptTouchEvent(false);
                    touching = false;
                    break;
            }
        }
        return onTouchEvent;
    }
}
