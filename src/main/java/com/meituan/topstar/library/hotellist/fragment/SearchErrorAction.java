/*
 * Failure callback for one hotel search page. It drops the throwable and reports a null result at
 * the requested offset to SearchHotelListFragment.showResult.
 */
package com.meituan.topstar.library.hotellist.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class SearchErrorAction implements Action1<Throwable> {
    public static ChangeQuickRedirect redirect;
    final SearchHotelListFragment fragment;
    final int offset;

    SearchErrorAction(SearchHotelListFragment fragment2, int offset2) {
        this.fragment = fragment2;
        this.offset = offset2;
    }

    @Override
    public final void call(Throwable error) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{error}, this, redirect, false, 12644)) {
            // With a null result, the fragment's showResult skips its first-page count handling
            // and leaves the title unchanged.
            this.fragment.showResult(null, this.offset);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, redirect, false, 12644);
        }
    }
}
