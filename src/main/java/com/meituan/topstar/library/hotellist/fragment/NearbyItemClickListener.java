/*
 * Forwards a tap on a hotel in the nearby list to the owning fragment's openHotelDetail. If a
 * patch redirect supports the click, the patch handles it instead.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;

public final class NearbyItemClickListener implements MainPageHotelListView.OnHotelClickListener {
    public static ChangeQuickRedirect redirect;
    private final NearbyHotelListFragment fragment;

    NearbyItemClickListener(NearbyHotelListFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onHotelClick(HotelListItemModel model) {
        // The model goes through unchanged; the fragment reads only its id.
        if (redirect == null || !PatchProxy.isSupport(new Object[]{model}, this, redirect, false, 12646)) {
            this.fragment.openHotelDetail(model);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{model}, this, redirect, false, 12646);
        }
    }
}
