/*
 * Success callback for one search page, created per request with that request's offset. This lets
 * SearchHotelListFragment.showResult tell a first page, which updates the title count, from later
 * pages.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;

import rx.functions.Action1;

public final class SearchSuccessAction implements Action1<HotelListResult> {
    public static ChangeQuickRedirect redirect;
    final SearchHotelListFragment fragment;
    final int offset;

    SearchSuccessAction(SearchHotelListFragment fragment2, int offset2) {
        this.fragment = fragment2;
        this.offset = offset2;
    }

    @Override
    public final void call(HotelListResult result) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{result}, this, redirect, false, 12643)) {
            // The result is passed on as received, null included.
            this.fragment.showResult(result, this.offset);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, redirect, false, 12643);
        }
    }
}
