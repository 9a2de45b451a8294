/*
 * Turns the list view's load-more event into a search request. The offset goes unchanged to
 * searchHotels, where an offset of zero also triggers initLocation before the query is built.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;

public final class SearchLoadMoreListener implements MainPageHotelListView.OnLoadMoreListener {
    public static ChangeQuickRedirect redirect;
    private final SearchHotelListFragment fragment;

    @Override
    public final void onLoadMore(int offset) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, redirect, false, 12654)) {
            // Returning here skips the patch dispatch below.
            this.fragment.searchHotels(offset);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(offset)}, this, redirect, false, 12654);
    }

    SearchLoadMoreListener(SearchHotelListFragment fragment2) {
        this.fragment = fragment2;
    }
}
