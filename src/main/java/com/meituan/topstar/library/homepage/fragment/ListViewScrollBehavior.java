/*
 * CoordinatorLayout behavior that slides a child view vertically as the hotel list scrolls.
 * layoutDependsOn caches the parent and child. When the dependency is a MainPageHotelListView, it
 * also installs a scroll listener that reruns onDependentViewChanged on every scroll event.
 * onDependentViewChanged estimates the scroll distance from the first visible row and maps it to a
 * translation between -height and 0. @Keep keeps the class from being stripped by code shrinking.
 */
package com.meituan.topstar.library.homepage.fragment;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;

@Keep
public class ListViewScrollBehavior extends CoordinatorLayout.Behavior<View> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ListViewScrollBehavior";
    private CoordinatorLayout parentView;
    private View childView;
    private final int height;

    public ListViewScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // height is the search header's height in pixels. It serves both as the assumed height of
        // each row and as the slide range.
        height = context.getResources().getDimensionPixelSize(AppResources.DimenRes.hotel_topstar_main_page_search_height);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent, child, dependency}, this, changeQuickRedirect, false, 12475)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{parent, child, dependency}, this, changeQuickRedirect, false, 12475);
        }
        childView = child;
        parentView = parent;
        // Each call with a list dependency replaces the list's scroll listener, so a listener set
        // on it elsewhere is dropped.
        if (dependency instanceof MainPageHotelListView) {

            ((MainPageHotelListView) dependency).setOnScrollListener(new AbsListView.OnScrollListener() {

                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    // A new performance listener is created for each state change, and it runs
                    // before the redirect check, so it is called even when a redirect handles the
                    // rest.
                    new ListViewOnScrollerListener().onScrollStateChanged(view, scrollState);

                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 12449)) {
                        PatchProxy.accessDispatchVoid(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 12449);
                    } else {
                        // Uses the parent and child cached by layoutDependsOn.
                        if (childView != null) {
                            ListViewScrollBehavior.this.onDependentViewChanged(parentView, childView, view);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this, changeQuickRedirect, false, 12450)) {
                        PatchProxy.accessDispatchVoid(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this, changeQuickRedirect, false, 12450);
                    } else {
                        if (childView != null) {
                            ListViewScrollBehavior.this.onDependentViewChanged(parentView, childView, view);
                        }
                    }
                }
            });
            return true;
        }
        // Any other dependency gets no listener and is not tracked.
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent, child, dependency}, this, changeQuickRedirect, false, 12476)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{parent, child, dependency}, this, changeQuickRedirect, false, 12476);
        }
        if (dependency instanceof ListView) {
            ListView listView = ((ListView) dependency);
            // While the list has no children, the child's translation is left as it was.
            View firstView = listView.getChildAt(0);

            if (firstView != null) {
                // Example: with height 100, first visible position 0 and its top at -30, y is 30,
                // so the child moves to -70. Once y reaches 100 or more, the child returns to 0.
                int y = -firstView.getTop() + listView.getFirstVisiblePosition() * height;// 当前滑动的距离
                if (Math.abs(y) < height) {
                    float yValue = y + -height;
                    child.setTranslationY(yValue);
                } else {
                    child.setTranslationY(0);
                }
            }
        }
        // Reports a change on every call, even when nothing was moved.
        return true;
    }
}
