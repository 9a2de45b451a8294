/*
 * Handles a failed later-page request by appending models built from no data at the fragment's
 * stored offset, passing false as the end flag.
 */
package com.meituan.topstar.library.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;

public final class NextPageErrorCallback implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HomePageFragment fragment;

    NextPageErrorCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        Throwable e = (Throwable) obj;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 12484)) {
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 12484);
        } else if (HomePageFragment.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{null}, fragment, HomePageFragment.changeQuickRedirect, false, 12443)) {
            PatchProxy.accessDispatchVoid(new Object[]{null}, fragment, HomePageFragment.changeQuickRedirect, false, 12443);
        } else {
            // The stored offset is passed as the length, so the reported item count does not grow
            // after a failure.
            int length = fragment.offset;
            fragment.listView.appendModels(MainPageHotelListView.toModels(fragment.getContext(), null), length, false);
        }
    }
}
