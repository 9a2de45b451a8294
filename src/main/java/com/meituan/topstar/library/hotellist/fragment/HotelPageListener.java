/*
 * Load-more hook for MainPageHotelListView. Each offset it is asked for becomes an updateHotelList
 * request on the owning HotelListFragment, unless PatchProxy takes the call because patchRedirect
 * is set and supports it.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;

public final class HotelPageListener implements MainPageHotelListView.OnLoadMoreListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HotelListFragment hotelFragment;

    HotelPageListener(HotelListFragment fragment) {
        this.hotelFragment = fragment;
    }

    public final void onLoadMore(int offset) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, patchRedirect, false, 12667)) {
            // The offset passes through unchanged, and updateHotelList pairs it with a fixed page
            // size of 10.
            this.hotelFragment.updateHotelList(offset);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(offset)}, this, patchRedirect, false, 12667);
        }
    }
}
