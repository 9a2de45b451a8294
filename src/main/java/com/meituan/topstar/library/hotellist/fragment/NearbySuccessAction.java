/*
 * Success callback for one nearby-hotels request, created per request with the page offset it
 * asked for. The fragment's showResult therefore receives each result paired with its own offset,
 * even if requests finish out of order.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;

import rx.functions.Action1;

public final class NearbySuccessAction implements Action1<HotelListResult> {
    public static ChangeQuickRedirect redirect;
    final NearbyHotelListFragment fragment;
    final int offset;

    NearbySuccessAction(NearbyHotelListFragment fragment2, int offset2) {
        this.fragment = fragment2;
        this.offset = offset2;
    }

    @Override
    public final void call(HotelListResult hotelListResult) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{hotelListResult}, this, redirect, false, 12608)) {
            // A patch redirect that supports this call replaces the hand-off.
            this.fragment.showResult(hotelListResult, this.offset);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{hotelListResult}, this, redirect, false, 12608);
        }
    }
}
