/*
 * Extends ScrollView to report every vertical scroll position and to signal when scrolling has
 * stopped and no finger is down. onScrollChanged stamps lastScrollTime, and on the first scroll
 * after an idle period it posts a ScrollIdleChecker. That checker re-posts itself every 100 ms
 * until no scroll has happened for more than 100 ms. dispatchTouchEvent tracks whether a finger is
 * down, so a stop is reported either by the checker once the finger is up, or at touch release if
 * scrolling is already idle.
 */
package com.meituan.topstar.library.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：可监听滚动位置及滚动停止的ScrollView
 *
 */
public class HotelScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotelScrollView(Context context) {
        super(context);
    }

    public HotelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotelScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; the idle checker holds back the
     * stop notice while it is true.
     */
    private boolean touching;
    /**
     * -1 means idle with no checker pending. Any other value is the time of the latest scroll and
     * means a checker is scheduled.
     */
    private long lastScrollTime = -1;

    private ScrollStateChangeListener scrollStateListener;

    private ScrollPositionChangeListener scrollPositionListener;

    public void setOnScrollStateChangeListener(ScrollStateChangeListener listener) {
        this.scrollStateListener = listener;
    }

    public void setScrollPositionChangeListener(ScrollPositionChangeListener scrollPositionChangeListener) {
        this.scrollPositionListener = scrollPositionChangeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11862)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11862);
            return;
        }
        super.onDetachedFromWindow();
        // Only the state listener is dropped on detach; the position listener stays set.
        scrollStateListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 11863)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 11863);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (lastScrollTime == -1) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11864)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11864);
            }
            // Only the first scroll of a burst posts a checker. Later scrolls just move
            // lastScrollTime forward, so one checker runs per burst.
            postDelayed(new ScrollIdleChecker(), 100L);
        }
        lastScrollTime = System.currentTimeMillis();
        if (scrollPositionListener != null) {
            scrollPositionListener.onScrollPositionChanged(t);
        }
    }

    private void notifyScrollStopped() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11865)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11865);
            return;
        }
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStopped();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 11866)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 11866);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || ev.getActionMasked() == MotionEvent.ACTION_UP) {
            touching = false;
            // Releasing the finger while a checker is pending reports nothing here; that checker
            // reports the stop once the fling settles.
            if (lastScrollTime == -1) {
                notifyScrollStopped();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface ScrollPositionChangeListener {
        void onScrollPositionChanged(int currentY);
    }

    public interface ScrollStateChangeListener {
        void onScrollStopped();
    }

    private final class ScrollIdleChecker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public final void run() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11873)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11873);
                return;
            }
            // For example, take a fling whose last scroll lands at 350 ms, with checks at 400 and
            // 500 ms. At 400 the gap is 50, so the checker re-posts. At 500 the gap is 150, so the
            // view goes idle and, with no finger down, reports the stop.
            if (System.currentTimeMillis() - lastScrollTime > 100L) {
                lastScrollTime = -1L;
                if (!touching) {
                    notifyScrollStopped();
                }
            } else
                postDelayed(this, 100L);
        }
    }
}
