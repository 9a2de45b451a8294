/*
 * Pull-to-refresh ScrollView that keeps a reference to its inner ScrollView and hooks scroll
 * changes on that view's tree observer. createRefreshableView builds the inner view through the
 * library superclass, stores it and registers the hook. getScrollView returns the stored view, and
 * setOnScrollListener stores the listener whose presence the hook checks.
 */
package com.meituan.android.hplus.template.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 下拉刷新的ScrollView
 */
public class TripPullToRefreshScrollView extends PullToRefreshScrollView {
	/** ******************---- 耦合点 --- Robust ChangeQuickRedirect **************** */
	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Has no field initializer, so a value assigned while the superclass constructor runs
	 * createRefreshableView is not overwritten afterwards.
	 */
	private ScrollView scrollView;
    private OnScrollListener scrollListener;

    public TripPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected final ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, 11618)) {
			return (ScrollView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, 11618);
		}
        scrollView = super.createRefreshableView(context, attrs);
        if (scrollView != null) {
            // The tree observer reports scroll changes anywhere in the view hierarchy, not just in
            // this ScrollView.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
	            /** ******************---- 耦合点 --- Robust ChangeQuickRedirect **************** */
	            public static ChangeQuickRedirect patchRedirect;

	            @Override
                public final void onScrollChanged() {
		            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11724)) {
			            // Nothing further runs for the scroll event while no listener is set.
			            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11724);
		            } else if (scrollListener != null) {
                        // OnScrollListener 没有回调方法，滚动距离未被使用
                        scrollView.getScrollY();
		            }
                }
            });
        }
        return scrollView;
    }

    /**
     * Null until createRefreshableView runs, or if the superclass returned null.
     */
    public ScrollView getScrollView() {
        return scrollView;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Declares no methods, so setting a listener only marks that one is registered.
     */
    public interface OnScrollListener {

    }
}
