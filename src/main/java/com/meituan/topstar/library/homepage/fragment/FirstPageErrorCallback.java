/*
 * Handles a failed first-page hotel request. It appends models built from no data to the
 * fragment's list at the offset stored by LoadMoreListener, and passes false as the end flag.
 */
package com.meituan.topstar.library.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;

public final class FirstPageErrorCallback implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HomePageFragment fragment;

    FirstPageErrorCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        // The cast comes before the redirect check because the redirect receives the Throwable.
        Throwable e = (Throwable) obj;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 12480)) {
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 12480);
        } else if (HomePageFragment.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{null}, fragment, HomePageFragment.changeQuickRedirect, false, 12443)) {
            PatchProxy.accessDispatchVoid(new Object[]{null}, fragment, HomePageFragment.changeQuickRedirect, false, 12443);
        } else {
            int length = fragment.offset;
            // The stored offset is passed as the new length, so the reported item count does not
            // grow.
            fragment.listView.appendModels(MainPageHotelListView.toModels(fragment.getContext(), null), length, false);
        }
    }
}
