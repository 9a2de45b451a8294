/*
 * Receives each hotel detail result delivered to the evaluation presenter's subscription, stores
 * it in the view's EvaluationModel and marks that model changed, so the next view update can
 * rebuild the section from it.
 */
package com.meituan.topstar.library.hotel.detail.block.evaluation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;

import rx.functions.Action1;

public final class DetailFetchSubscriber implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EvaluationPresenter presenter;

    @Override
    public final void call(Object result) {
        // When a redirect is installed and PatchProxy reports support for this method id, the
        // whole body is handed to PatchProxy instead of running the code below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 12153)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 12153);
        } else {
            RipperPresenter presenter = this.presenter;
            // The cast relies on the stream emitting HotelDetailResult, the class bindBlock passes
            // to observe; any other value throws ClassCastException here.
            HotelDetailResult detailResult = (HotelDetailResult) result;
            if (EvaluationPresenter.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{detailResult}, presenter, EvaluationPresenter.changeQuickRedirect, false, 12172)) {
                PatchProxy.accessDispatchVoid(new Object[]{detailResult}, presenter, EvaluationPresenter.changeQuickRedirect, false, 12172);
            } else {
                ((EvaluationModel) presenter.view.getViewModel()).detailResult = detailResult;
                ((EvaluationModel) presenter.view.getViewModel()).setChangedFlag(16777216);
            }
        }
    }

    DetailFetchSubscriber(EvaluationPresenter presenter) {
        this.presenter = presenter;
    }
}
