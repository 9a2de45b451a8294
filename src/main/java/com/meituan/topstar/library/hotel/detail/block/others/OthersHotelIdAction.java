/*
 * Connects the PAGE_DETAIL_UPDATE_HOTEL_ID subscription to OthersPresenter.onHotelIdUpdated,
 * carrying the bound block.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class OthersHotelIdAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final Component block;
    private final OthersPresenter presenter;

    OthersHotelIdAction(OthersPresenter presenter, Component block) {
        this.presenter = presenter;
        this.block = block;
    }

    @Override
    public final void call(Object obj) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 12185)) {
            // The block is kept so the presenter can tie both new models to it. The cast matches
            // the Integer.class passed to observe.
            this.presenter.onHotelIdUpdated(this.block, (Integer) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 12185);
        }
    }
}
