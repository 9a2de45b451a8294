/*
 * Error callback for the best-hotel request: it casts the emitted value to Throwable and hands it,
 * with its owning BestHotelFetchModel, to deliverError, which publishes an empty result.
 */
package com.meituan.topstar.library.homepage.block.best;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class BestHotelErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BestHotelFetchModel model;

    BestHotelErrorAction(BestHotelFetchModel bestHotelFetchModel) {
        this.model = bestHotelFetchModel;
    }

    @Override
    public final void call(Object obj) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 12315)) {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 12315);
        } else {
            // Used as the onError callback in subscribe, so the value RxJava passes here is always
            // a Throwable.
            BestHotelFetchModel.deliverError(this.model, (Throwable) obj);
        }
    }
}
