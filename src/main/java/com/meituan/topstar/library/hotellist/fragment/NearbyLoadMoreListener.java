/*
 * Turns the list view's request for another page into a nearby-hotels fetch. onLoadMore passes the
 * offset straight to the fragment's loadNearbyHotels, which records it and issues the request.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;

public final class NearbyLoadMoreListener implements MainPageHotelListView.OnLoadMoreListener {
    public static ChangeQuickRedirect redirect;
    private final NearbyHotelListFragment fragment;

    @Override
    public final void onLoadMore(int offset) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, redirect, false, 12641)) {
            // No paging arithmetic happens here; the offset arrives already decided by the list
            // view.
            this.fragment.loadNearbyHotels(offset);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(offset)}, this, redirect, false, 12641);
        }
    }

    NearbyLoadMoreListener(NearbyHotelListFragment fragment2) {
        this.fragment = fragment2;
    }
}
