/*
 * Connects the PAGE_HOTEL_DETAIL_FETCH subscription to the presenter: each emitted value is cast
 * to HotelDetailResult and passed to HighlightsPresenter.onHotelDetailFetched.
 */
package com.meituan.topstar.library.hotel.detail.block.highlights;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;

import rx.functions.Action1;

public final class HighlightsFetchAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final HighlightsPresenter presenter;

    HighlightsFetchAction(HighlightsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object obj) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 12099)) {
            // The cast matches the HotelDetailResult.class passed to observe in
            // HighlightsPresenter.bindBlock. A null emission reaches the presenter as null.
            this.presenter.onHotelDetailFetched((HotelDetailResult) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 12099);
        }
    }
}
