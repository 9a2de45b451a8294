/*
 * Reacts to each hotel id published to the page. It registers a HotelDetailModel for that id under
 * the detail fetch key and records the id in the evaluation view model. It starts a fetch only
 * when no detail result is held yet. The fetched result then reaches DetailFetchSubscriber, which
 * observes the same key.
 */
package com.meituan.topstar.library.hotel.detail.block.evaluation;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.detail.block.cover.HotelDetailModel;

import rx.functions.Action1;

public final class HotelIdUpdateSubscriber implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EvaluationPresenter presenter;
    private final Component block;

    @Override
    public final void call(Object hotelId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{hotelId}, this, changeQuickRedirect, false, 12150)) {
            PatchProxy.accessDispatchVoid(new Object[]{hotelId}, this, changeQuickRedirect, false, 12150);
        } else {
            EvaluationPresenter presenter = this.presenter;
            Component block = this.block;
            // The value must be an Integer, matching the class bindBlock observes; intValue then
            // widens it into the long hotelId fields.
            Integer id = (Integer) hotelId;
            if (EvaluationPresenter.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{block, id}, presenter, EvaluationPresenter.changeQuickRedirect, false, 12171)) {
                PatchProxy.accessDispatchVoid(new Object[]{block, id}, presenter, EvaluationPresenter.changeQuickRedirect, false, 12171);
            } else {
                // A new HotelDetailModel is built and registered on every id update. It carries
                // the block and the fetch key, and its id is set before registration.
                HotelDetailModel detailModel = new HotelDetailModel(presenter.context, "PAGE_HOTEL_DETAIL_FETCH", block);
                detailModel.hotelId = id.intValue();
                presenter.getModel().registerModel(detailModel);
                presenter.view.getViewModel().hotelId = id.intValue();
                // only fetch when no detail has been delivered yet
                if (presenter.view.getViewModel().detailResult == null) {
                    presenter.getModel().triggerModel("PAGE_HOTEL_DETAIL_FETCH");
                }
            }
        }
    }

    HotelIdUpdateSubscriber(EvaluationPresenter presenter, Component block) {
        this.presenter = presenter;
        this.block = block;
    }
}
