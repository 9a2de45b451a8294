/*
 * Success callback for one hotel-page request. It keeps the fragment and the offset the request
 * was sent with, so the returned page lands at the right place. The call defers to PatchProxy when
 * patchRedirect is set and supports it.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;

import rx.functions.Action1;

public final class ResultAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    final HotelListFragment fragment;
    final int offset;

    ResultAction(HotelListFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    public final void call(Object obj) {
        HotelListResult listResult = (HotelListResult) obj;
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{listResult}, this, patchRedirect, false, 12656)) {
            // The decoded HotelListResult goes to showResult together with the offset captured
            // when the request was made, not the fragment's current offset.
            this.fragment.showResult(listResult, this.offset);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{listResult}, this, patchRedirect, false, 12656);
        }
    }
}
