/*
 * Passes the hotel-detail response, null included, to HotelDetailModel.onResult, which publishes
 * it under the model's name.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;

import rx.functions.Action1;

public final class HotelDetailResultAction implements Action1<HotelDetailResult> {
    private final HotelDetailModel model;

    HotelDetailResultAction(HotelDetailModel model) {
        this.model = model;
    }

    @Override
    public void call(HotelDetailResult result) {
        model.onResult(result);
    }
}
