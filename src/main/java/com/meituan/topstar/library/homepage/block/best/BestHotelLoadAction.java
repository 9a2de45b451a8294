/*
 * Success callback for the best-hotel request: it casts each emitted value to BestHotelBean and
 * forwards it, with the owning BestHotelFetchModel, to deliverBestHotel, which publishes it. A
 * value of any other type fails the cast with a ClassCastException.
 */
package com.meituan.topstar.library.homepage.block.best;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.bean.BestHotelBean;

import rx.functions.Action1;

public final class BestHotelLoadAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BestHotelFetchModel model;

    BestHotelLoadAction(BestHotelFetchModel bestHotelFetchModel) {
        this.model = bestHotelFetchModel;
    }

    @Override
    public final void call(Object obj) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 12307)) {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 12307);
        } else {
            BestHotelFetchModel.deliverBestHotel(this.model, (BestHotelBean) obj);
        }
    }
}
