/*
 * Forwards failures of the hotel-detail request to HotelDetailModel.onError, which publishes null.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import rx.functions.Action1;

public final class HotelDetailErrorAction implements Action1<Throwable> {
    private final HotelDetailModel model;

    HotelDetailErrorAction(HotelDetailModel model) {
        this.model = model;
    }

    @Override
    public void call(Throwable throwable) {
        this.model.onError(throwable);
    }
}
