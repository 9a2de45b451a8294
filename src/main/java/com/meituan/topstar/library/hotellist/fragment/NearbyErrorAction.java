/*
 * Failure callback for one nearby-hotels request. It keeps the fragment and the page offset that
 * request asked for. When the request fails, it hands a null result with that offset to the
 * fragment's showResult.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class NearbyErrorAction implements Action1<Throwable> {
    public static ChangeQuickRedirect redirect;
    final NearbyHotelListFragment fragment;
    final int offset;

    NearbyErrorAction(NearbyHotelListFragment fragment2, int offset2) {
        this.fragment = fragment2;
        this.offset = offset2;
    }

    @Override
    public final void call(Throwable e) {
        // The throwable itself is not passed on; only the fact that the request failed matters
        // here.
        if (redirect == null || !PatchProxy.isSupport(new Object[]{e}, this, redirect, false, 12610)) {
            this.fragment.showResult(null, this.offset);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, redirect, false, 12610);
        }
    }
}
