/*
 * Error callback for one hotel-page request. It keeps the fragment and the offset of the request
 * it belongs to, so a failure can be reported for that page.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ErrorAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    final HotelListFragment fragment;
    final int offset;

    ErrorAction(HotelListFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    public final void call(Object obj) {
        Throwable throwable = (Throwable) obj;
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 12639)) {
            // The failure is reported to showResult as a null result with the request's offset.
            // The Throwable itself is not passed on.
            this.fragment.showResult(null, this.offset);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{throwable}, this, patchRedirect, false, 12639);
        }
    }
}
