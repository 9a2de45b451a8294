/*
 * Handles each hotel-id event. It records the id on the presenter and builds a CoverInfoModel for
 * it, adding the device location when one is known. It then registers that model under the cover
 * fetch key and triggers it only while the view holds no cover result.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.topstar.library.base.LocationCapture;

import roboguice.RoboGuice;
import rx.functions.Action1;

public final class HotelIdUpdateAction implements Action1<Integer> {
    private final CoverPresenter presenter;
    private final Component block;

    HotelIdUpdateAction(CoverPresenter presenter, Component block) {
        this.presenter = presenter;
        this.block = block;
    }

    @Override
    public void call(Integer hotelId) {
        LocationCapture locationCapture = RoboGuice.getInjector(presenter.context.getApplicationContext())
                .getInstance(LocationCapture.class);
        presenter.hotelId = hotelId.intValue();
        CoverInfoModel coverInfoModel = new CoverInfoModel(presenter.context, "PAGE_COVER_INFO_FETCH", block);
        coverInfoModel.hotelId = hotelId.intValue();
        // With no location known, latitude and longitude stay null.
        if (locationCapture != null && locationCapture.location != null) {
            coverInfoModel.latitude = String.valueOf(locationCapture.location.getLatitude());
            coverInfoModel.longitude = String.valueOf(locationCapture.location.getLongitude());
        }
        presenter.getModel().registerModel(coverInfoModel);
        // 封面数据尚未加载时立即请求
        if (presenter.view.getViewModel().result == null) {
            // Once a result is held, later id updates register a new model but fetch nothing. A
            // failed fetch leaves result null, so the next update fetches again.
            presenter.getModel().triggerModel("PAGE_COVER_INFO_FETCH");
        }
    }
}
