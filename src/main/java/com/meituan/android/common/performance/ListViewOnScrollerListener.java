/*
 * Scroll listener that turns AbsListView scroll-state changes into start and end calls on the
 * FpsStatisticsManager singleton. setOnScrollerListener attaches it to a view only when that view
 * has no scroll listener yet, so an existing listener is never replaced. Each method first lets
 * PatchProxy take the call.
 */
package com.meituan.android.common.performance;

import android.widget.AbsListView;

import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ListViewOnScrollerListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 7806)){
            PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 7806);
            return;
        }
        try {
            // Touch scrolling and fling both count as a start, and idle counts as the end. A drag
            // followed by a fling therefore calls statisticsScrollStart twice before one
            // statisticsScrollEnd.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    FpsStatisticsManager.getInstance().statisticsScrollEnd();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    FpsStatisticsManager.getInstance().statisticsScrollStart();
                    break;
                default:
                    break;
            }
        }catch (Throwable e){
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 7807)){
            PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 7807);
            return;
        }
    }


    /**
     * Takes Object so callers need not cast. Anything that is not an AbsListView is ignored.
     */
    public void setOnScrollerListener(Object obj) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 7808)){
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 7808);
            return;
        }
        try {
            if (!(obj instanceof AbsListView)) {
                return;
            }
            try {
                // only install this listener when no other scroll listener is set
                Class absListViewClass = Class.forName("android.widget.AbsListView");
                // The private mOnScrollListener field is read through reflection. If it cannot be
                // read, the inner catch drops the error and no listener is installed.
                Field field = absListViewClass.getDeclaredField("mOnScrollListener");
                field.setAccessible(true);
                if (field.get(obj) == null) {
                    ((AbsListView) obj).setOnScrollListener(this);
                }
            } catch (Throwable t) {
            }
        }catch (Throwable e){
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
