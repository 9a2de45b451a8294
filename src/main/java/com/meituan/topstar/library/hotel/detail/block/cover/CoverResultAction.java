/*
 * Success handler for the cover-info stream: stores the result, null included, in the view's
 * CoverState and sets change flag 16777216, the same flag CoverErrorAction sets.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import com.meituan.topstar.library.hotel.detail.bean.HotelCoverResult;

import rx.functions.Action1;

public final class CoverResultAction implements Action1<HotelCoverResult> {
    private final CoverPresenter presenter;

    CoverResultAction(CoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(HotelCoverResult hotelCoverResult) {
        this.presenter.view.getViewModel().result = hotelCoverResult;
        this.presenter.view.getViewModel().setChangedFlag(16777216);
    }
}
