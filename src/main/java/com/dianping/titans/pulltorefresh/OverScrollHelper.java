/*
 * Converts a scroll view's over-scroll callback into pull-to-refresh header movement on a
 * PullToRefreshBase. handleOverScroll takes the delta and scroll values for the view's axis, and
 * proceeds only when over-scroll is enabled and the view is not refreshing. It then either drags
 * the header by 1.5 times the overshoot and marks the view OVERSCROLLING, or resets the state near
 * either edge.
 */
package com.dianping.titans.pulltorefresh;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@TargetApi(9)
public final class OverScrollHelper {

	public static ChangeQuickRedirect patchRedirect;

	public static void handleOverScroll(PullToRefreshBase<?> view,
			int deltaX, int scrollX, int deltaY, int scrollY,
			int scrollRange, int ignore, float touchMultiplier, boolean isTouchEvent) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{view, new Integer(
								deltaX), new Integer(scrollX),
								new Integer(deltaY),
								new Integer(scrollY),
								new Integer(scrollRange),
								new Integer(2),
								new Float(1.5F),
								new Boolean(isTouchEvent)},
						null, patchRedirect, true,
						6233)) {
			PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(
					deltaX), new Integer(scrollX),
					new Integer(deltaY),
					new Integer(scrollY),
					new Integer(scrollRange),
					new Integer(2),
					new Float(1.5F),
					new Boolean(isTouchEvent)}, null, patchRedirect, true,
					6233);
			return;
		}
		int deltaValue;
		int newScrollValue;
		int itemDimension;

		// HORIZONTAL views use the X values; every other direction falls to the vertical branch.
		switch (view.getPullToRefreshScrollDirection()) {
		case HORIZONTAL:
			deltaValue = deltaX;
			itemDimension = view.getScrollX();
			newScrollValue = (int) (deltaX + scrollX);
			break;
		default:
			deltaValue = deltaY;
			itemDimension = view.getScrollY();
			newScrollValue = deltaY + scrollY;
			break;
		}

		// Over-scroll counts as enabled only when the platform is API 9 or later, the view's
		// overScrollEnabled flag is set, and the refreshable view's over-scroll mode is not
		// OVER_SCROLL_NEVER.
		final boolean isOverScrollEnabled;
		if (PullToRefreshBase.patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], view,
						PullToRefreshBase.patchRedirect, false, 6242)) {
			isOverScrollEnabled = (Boolean) PatchProxy.accessDispatch(
					new Object[0], view, PullToRefreshBase.patchRedirect, false, 6242);
		} else if (Build.VERSION.SDK_INT >= 9 && view.overScrollEnabled) {
			View refreshableView = view.refreshableView;
			if (patchRedirect != null
					&& PatchProxy.isSupport(
							new Object[]{refreshableView}, null,
							patchRedirect, true, 6234)) {
				isOverScrollEnabled = (Boolean) PatchProxy.accessDispatch(
						new Object[]{refreshableView}, null, patchRedirect, true, 6234);
			} else {
				isOverScrollEnabled = refreshableView.getOverScrollMode() != View.OVER_SCROLL_NEVER;
			}
		} else {
			isOverScrollEnabled = false;
		}
		if (isOverScrollEnabled && !view.isRefreshing()) {
			final PullToRefreshBase.Mode mode = view.getMode();
			// Only non-touch over-scroll with a non-zero delta moves the header.
			if (mode.canPull() && !isTouchEvent && deltaValue != 0) {
				// 如果是非stop的Mode,并且不是触摸滑动事件
				if (newScrollValue < -2) {
					if (mode.canPullFromStart()) {
						if (0 == itemDimension) {
							view.setState(PullToRefreshBase.OverScrollState.OVERSCROLLING);
						}
						view.setHeaderScroll((int) (1.5F * (itemDimension + newScrollValue)));
					}

				} else if (newScrollValue > scrollRange + 2) {
					// Reached when the new value passes scrollRange by more than 2. For example,
					// with scrollRange 500, a value of 520 and the view's own scroll at 0, the
					// header scroll becomes 1.5 * (0 + 520 - 500) = 30.
					if (mode.canPullFromEnd()) {
						if (0 == itemDimension) {
							view.setState(PullToRefreshBase.OverScrollState.OVERSCROLLING);
						}
						view.setHeaderScroll((int) (1.5F * (itemDimension
								+ newScrollValue - scrollRange)));
					}
				} else if (Math.abs(newScrollValue) <= 2
						|| Math.abs(newScrollValue - scrollRange) <= 2) {
					// Within 2 pixels of either edge, the over-scroll state resets.
					view.setState(PullToRefreshBase.OverScrollState.RESET);
				}
			} else if (isTouchEvent
					&& PullToRefreshBase.OverScrollState.OVERSCROLLING == view.getState()) {
				// A touch event that arrives while the view is over-scrolling resets the state.
				view.setState(PullToRefreshBase.OverScrollState.RESET);
			}
		}
	}

}
