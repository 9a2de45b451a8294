/*
 * A vertical layout holds a header above the refreshable view made by createView, with the header
 * sized to the layout's height and hidden by a negative top padding. A pull is shown by scrolling
 * the layout to a negative y through setHeaderScroll, which also reports the pull fraction to the
 * header. setRefreshing(true) starts loading in the header and calls the listener once.
 * onRefreshComplete clears the flag, resets the header and scrolls back to 0. Subclasses supply
 * the view and say whether it sits at its top or bottom.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A header above a refreshable view: the view's over-scroll pulls the header out (negative scrollY),
 * and a release with the header out starts a refresh that onRefreshComplete ends.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END;

        public boolean canPull() {
            return this != DISABLED;
        }

        public boolean canPullFromStart() {
            return this == PULL_FROM_START;
        }

        public boolean canPullFromEnd() {
            return this == PULL_FROM_END;
        }
    }

    public enum OverScrollState {
        RESET, OVERSCROLLING
    }

    public enum ScrollDirection {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public boolean overScrollEnabled = true;
    public T refreshableView;
    private PullHeaderLayout headerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private OverScrollState state = OverScrollState.RESET;
    private boolean refreshing;
    private OnRefreshListener<T> refreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header is added first so it comes above the refreshable view in the vertical order.
        headerLayout = createHeaderLayout(context, Mode.PULL_FROM_START);
        // The height is 0 for now; onSizeChanged gives the header its real height once the layout
        // has a size.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshableView = (T) createView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public abstract View createView(Context context, AttributeSet attrs);

    public abstract ScrollDirection getPullToRefreshScrollDirection();

    protected abstract boolean isAtTop();

    protected abstract boolean isAtBottom();

    public PullHeaderLayout createHeaderLayout(Context context, Mode mode) {
        return new PullHeaderLayout(context, mode);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the header is as tall as the view and sits just above it
        headerLayout.setHeight(h);
        // A top padding of -h shifts the content up by h. For h = 800 the header covers y -800 to
        // 0 and the view starts at 0, so only a scroll to a negative y brings the header into
        // sight.
        setPadding(0, -h, 0, 0);
    }

    public final PullHeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final OverScrollState getState() {
        return state;
    }

    public final void setState(OverScrollState state) {
        this.state = state;
        // RESET scrolls the header away, except while a refresh runs, when the header stays where
        // it is.
        if (state == OverScrollState.RESET && !refreshing) {
            setHeaderScroll(0);
        }
    }

    public final void setHeaderScroll(int value) {
        scrollTo(0, value);
        int height = headerLayout.getHeight();
        // Progress is the pulled distance over the header height, capped at 1: with height 800,
        // scrollY -200 gives 0.25 and -1000 gives 1. Scrolls at or above 0, or before the header
        // has a height, report nothing, which also avoids a division by zero.
        if (height > 0 && value < 0) {
            headerLayout.onPullProgress(Math.min(1f, -value / (float) height));
        }
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts (true) a refresh and tells the listener, or ends it (false).
     */
    public final void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            onRefreshComplete();
            return;
        }
        // A second start while refreshing, or any start in DISABLED mode, is ignored, so the
        // listener runs once per refresh.
        if (this.refreshing || !mode.canPull()) {
            return;
        }
        this.refreshing = true;
        headerLayout.startLoading();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.resetLoading();
        state = OverScrollState.RESET;
        // This scrolls straight to 0 without the refreshing check in setState, since refreshing is
        // already false here.
        scrollTo(0, 0);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }
}
