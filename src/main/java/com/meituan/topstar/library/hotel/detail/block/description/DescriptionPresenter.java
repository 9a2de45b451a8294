/*
 * Connects page-level events to the description view model. bindBlock subscribes to two channels
 * of the data center. Detail results are stored into the view model. Hotel-id updates register a
 * detail fetch model for that id and trigger a fetch only while no result is held. Both handlers
 * write into the view's model, which DescriptionView reads when it redraws.
 */
package com.meituan.topstar.library.hotel.detail.block.description;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;
import com.meituan.topstar.library.hotel.detail.block.cover.HotelDetailModel;

public final class DescriptionPresenter extends RipperPresenter<DescriptionModel> {

    public static ChangeQuickRedirect redirector;

    public DescriptionPresenter(Context context, RipperView<DescriptionModel> ripperView) {
        super(context, ripperView);
    }

    @Override // com.meituan.topstar.library.base.ripperbase.RipperPresenter, com.meituan.android.hplus.ripper.presenter.BlockPresenter
    public final void bindBlock(Component component) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{component}, this, redirector, false, 12127)) {
            PatchProxy.accessDispatchVoid(new Object[]{component}, this, redirector, false, 12127);
            return;
        }
        super.bindBlock(component);
        // The same key string is used for this channel, for the HotelDetailModel registered in
        // updateHotelId, and for the trigger there.
        getModel().observe("PAGE_HOTEL_DETAIL_FETCH", HotelDetailResult.class).subscribe(DetailFetchAction.create(this));
        // The id arrives as an Integer and is widened into the long hotelId of the view model.
        getModel().observe("PAGE_DETAIL_UPDATE_HOTEL_ID", Integer.class).subscribe(HotelIdUpdateAction.create(this, component));
    }

    final void updateDetailResult(HotelDetailResult hotelDetailResult) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{hotelDetailResult}, this, redirector, false, 12129)) {
            PatchProxy.accessDispatchVoid(new Object[]{hotelDetailResult}, this, redirector, false, 12129);
            return;
        }
        // A null result is stored as given, and DescriptionView then hides its container.
        this.view.getViewModel().detailResult = hotelDetailResult;
        this.view.getViewModel().setChangedFlag(16777216);
    }

    final void updateHotelId(Component component, Integer hotelId) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{component, hotelId}, this, redirector, false, 12128)) {
            PatchProxy.accessDispatchVoid(new Object[]{component, hotelId}, this, redirector, false, 12128);
            return;
        }
        // Each id update registers a fresh HotelDetailModel that carries the new id under the
        // fetch key.
        HotelDetailModel detailModel = new HotelDetailModel(this.context, "PAGE_HOTEL_DETAIL_FETCH", component);
        // hotelId must be non-null, because intValue on a null Integer throws
        // NullPointerException.
        detailModel.hotelId = hotelId.intValue();
        getModel().registerModel(detailModel);
        this.view.getViewModel().hotelId = hotelId.intValue();
        // Only fetch when no detail has been loaded yet
        if (this.view.getViewModel().detailResult == null) {
            // Once a result is held, a later update only changes the ids. For example, id 5
            // followed by id 7 registers a model for 7 and sets hotelId to 7, but starts no fetch.
            getModel().triggerModel("PAGE_HOTEL_DETAIL_FETCH");
        }
    }
}
