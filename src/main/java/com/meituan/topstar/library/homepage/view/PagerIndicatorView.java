/*
 * An abstract FrameLayout that pairs a ViewPager with a row of radio-button dots and advances the
 * pages on a timer. initView inflates the layout from getLayout() and finds the pager and the
 * RadioGroup, then registers this view as the pager's listener, so each page selection checks the
 * matching dot and restarts a 2000 ms countdown on a main-looper Handler. When the countdown ends,
 * the task moves one page forward, wrapping to 0 after the last page, and queues itself again;
 * detaching from the window removes the pending task. setPagerAdapter must be called before
 * setIndicatorCount builds dots, because selecting a dot reads the adapter's count. Most methods
 * first ask PatchProxy whether a patch claims them and, if so, forward the call instead of running
 * their own body.
 */
package com.meituan.topstar.library.homepage.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.DeviceInfo;

public abstract class PagerIndicatorView extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Static patch hook: when it is non-null and PatchProxy.isSupport accepts a method's id, that
     * method's body is skipped and the call goes to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ViewPager viewPager;
    private RadioGroup indicatorGroup;
    private IndicatorState indicatorState;
    private PagerAdapter pagerAdapter;
    private boolean needIndicator = false;
    /**
     * Bound to the main looper, so the auto-scroll task runs on the UI thread whichever thread
     * posted it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable autoScrollTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void run() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12503)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12503);
                return;
            }
            // Example with 3 pages on page 2: setCurrentItem gets 3, wraps it to 0, and the pager
            // shows the first page. When the page really changes, onPageSelected also calls
            // scheduleAutoScroll, and the remove-then-post there keeps only one task queued. With
            // 1 or 0 pages, neither call does anything, so the loop stops.
            PagerIndicatorView.this.setCurrentItem(PagerIndicatorView.this.viewPager.getCurrentItem() + 1);
            PagerIndicatorView.this.scheduleAutoScroll();
        }
    };

    /**
     * Every constructor calls initView, so the pager and indicator group exist before any other
     * method runs.
     */
    public PagerIndicatorView(Context context) {
        super(context);
        initView();
    }

    public PagerIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public PagerIndicatorView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12493)) {
            super.onDetachedFromWindow();
            // Dropping the queued task stops the self-rescheduling loop once the view leaves the
            // window.
            this.handler.removeCallbacks(this.autoScrollTask);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12493);
    }

    /**
     * When true, dots are built and checked even for a single page.
     */
    public void setNeedIndicator(boolean z) {
        this.needIndicator = z;
    }

    /**
     * Runs from the superclass constructor, so an override of getLayout cannot rely on subclass
     * fields being initialized yet. The inflated layout must contain the view_pager and
     * indicator_group ids, or the casts and later calls fail.
     */
    public void initView() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12494)) {
            inflate(getContext(), getLayout(), this);
            this.viewPager = (ViewPager) findViewById(AppResources.IdRes.view_pager);
            // setOnPageChangeListener keeps a single listener, so a later call on this pager
            // replaces this view and stops dot syncing and auto-scroll rescheduling.
            this.viewPager.setOnPageChangeListener(this);
            this.indicatorGroup = (RadioGroup) findViewById(AppResources.IdRes.indicator_group);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12494);
    }

    public int getLayout() {
        return AppResources.LayoutRes.hotel_topstar_indicator_view_pager;
    }

    /**
     * The first argument is never read; it is reused as the loop counter, and only i2, the dot
     * count, matters.
     */
    public final void setIndicatorCount(int i, int i2) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{0, Integer.valueOf(i2)}, this, changeQuickRedirect, false, 12495)) {
            // Old dots are removed first, so calling this again rebuilds the row instead of
            // appending to it.
            this.indicatorGroup.removeAllViews();
            this.indicatorGroup.clearCheck();
            // With i2 = 1 and needIndicator false, the group stays empty; with i2 = 3, three dots
            // are built and the first one is checked.
            if (this.needIndicator || i2 > 1) {
                // Indicator buttons get consecutive view ids starting at a fixed base
                for (i = 0; i < i2; i++) {
                    RadioButton indicator = getIndicator();
                    indicator.setId(16769025 + i);
                    this.indicatorGroup.addView(indicator);
                }
                checkIndicator(0);
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(0), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 12495);
    }

    private void checkIndicator(int i) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12496)) {
            if (this.needIndicator || this.pagerAdapter.getCount() > 1) {
                // Position i maps to id base + i, the same base setIndicatorCount assigns, so dot
                // i gets checked. The condition reads pagerAdapter, which must already be set.
                this.indicatorGroup.check(i + 16769025);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12496);
    }

    protected RadioButton getIndicator() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12497)) {
            return (RadioButton) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12497);
        }
        // The dot cannot be clicked, so only page changes move the selection; the selector
        // background draws the checked state, and the transparent button drawable hides the
        // default radio circle.
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setBackgroundResource(AppResources.DrawableRes.hotel_topstar_pager_indicator_selector);
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setClickable(false);
        // Size comes from the overridable getIndicatorWidth/getIndicatorHeight, converted by
        // DeviceInfo.toPx, with 10 on each side, converted the same way, as horizontal spacing.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DeviceInfo.toPx(getIndicatorWidth()), DeviceInfo.toPx(getIndicatorHeight()));
        layoutParams.setMargins(DeviceInfo.toPx(10), 0, DeviceInfo.toPx(10), 0);
        radioButton.setLayoutParams(layoutParams);
        return radioButton;
    }

    /**
     * Subclasses override this, and getIndicatorWidth below, to resize the dots; the value goes
     * through DeviceInfo.toPx.
     */
    public int getIndicatorHeight() {
        return 4;
    }

    public int getIndicatorWidth() {
        return 4;
    }

    @Override
    public void onPageSelected(int i) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12498)) {
            // Keeps the dot, the optional state holder and the timer in step with the pager; a
            // manual swipe also restarts the 2000 ms countdown.
            checkIndicator(i);
            if (this.indicatorState != null) {
                this.indicatorState.currentPosition = i;
            }
            scheduleAutoScroll();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12498);
    }

    private void scheduleAutoScroll() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12499)) {
            // Scheduling happens only when there is another page to move to: more than one page.
            if (this.viewPager != null && this.viewPager.getAdapter() != null && this.viewPager.getAdapter().getCount() > 1) {
                // Removing before posting keeps repeated calls, from run and from onPageSelected,
                // down to a single pending task.
                this.handler.removeCallbacks(this.autoScrollTask);
                this.handler.postDelayed(this.autoScrollTask, 2000);
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12499);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    public final void setPagerAdapter(PagerAdapter tVar) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{tVar}, this, changeQuickRedirect, false, 12500)) {
            // Kept in a field because checkIndicator reads its count; auto-scroll starts right
            // away when there are two or more pages.
            this.pagerAdapter = tVar;
            this.viewPager.setAdapter(tVar);
            scheduleAutoScroll();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{tVar}, this, changeQuickRedirect, false, 12500);
    }

    public void setCurrentItem(int i) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12501)) {
            if (this.viewPager != null && this.viewPager.getAdapter() != null && this.viewPager.getAdapter().getCount() > 1) {
                // Any index at or past the count wraps to the first page: with 4 pages, 4 becomes
                // 0. With 1 or 0 pages, the call does nothing.
                if (i >= this.viewPager.getAdapter().getCount()) {
                    i = 0;
                }
                this.viewPager.setCurrentItem(i);
                this.viewPager.requestLayout();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12501);
    }
}
