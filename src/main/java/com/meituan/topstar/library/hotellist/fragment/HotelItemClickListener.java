/*
 * Relays a hotel tapped in MainPageHotelListView to HotelListFragment.toHotelDetail, which opens
 * that hotel's detail screen. The call defers to PatchProxy when patchRedirect is set and supports
 * it.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;

public final class HotelItemClickListener implements MainPageHotelListView.OnHotelClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HotelListFragment hotelFragment;

    HotelItemClickListener(HotelListFragment fragment) {
        this.hotelFragment = fragment;
    }

    public final void onHotelClick(HotelListItemModel model) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 12658)) {
            // The tapped model passes through unchanged, and toHotelDetail reads only its id.
            this.hotelFragment.toHotelDetail(model);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{model}, this, patchRedirect, false, 12658);
        }
    }
}
