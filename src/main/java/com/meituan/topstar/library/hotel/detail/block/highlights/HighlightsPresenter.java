/*
 * Drives the highlights block from two DataCenter keys. bindBlock subscribes to
 * PAGE_HOTEL_DETAIL_FETCH, whose results go into the view's HighlightsState with a change flag. It
 * also subscribes to PAGE_DETAIL_UPDATE_HOTEL_ID, whose hotel id registers a HotelDetailModel
 * under the fetch key and can trigger it. A hotel-id event therefore leads, through that model,
 * back to onHotelDetailFetched.
 */
package com.meituan.topstar.library.hotel.detail.block.highlights;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;
import com.meituan.topstar.library.hotel.detail.block.cover.HotelDetailModel;

import rx.functions.Action1;

public final class HighlightsPresenter extends RipperPresenter<HighlightsState> {
    public static ChangeQuickRedirect patchRedirect;

    public HighlightsPresenter(Context context, RipperView<HighlightsState> view) {
        super(context, view);
    }

    @Override
    public final void bindBlock(Component component) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{component}, this, patchRedirect, false, 12092)) {
            super.bindBlock(component);
            // Subscribed before the hotel-id stream, so the detail subscriber already exists
            // before any hotel-id event can start a fetch.
            getModel().observe("PAGE_HOTEL_DETAIL_FETCH", HotelDetailResult.class)
                    .subscribe(HighlightsFetchAction.patchRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, HighlightsFetchAction.patchRedirect, true, 12100)
                            ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, HighlightsFetchAction.patchRedirect, true, 12100)
                            : new HighlightsFetchAction(this));
            getModel().observe("PAGE_DETAIL_UPDATE_HOTEL_ID", Integer.class)
                    .subscribe(HighlightsHotelIdAction.patchRedirect != null && PatchProxy.isSupport(new Object[]{this, component}, null, HighlightsHotelIdAction.patchRedirect, true, 12097)
                            ? (Action1) PatchProxy.accessDispatch(new Object[]{this, component}, null, HighlightsHotelIdAction.patchRedirect, true, 12097)
                            : new HighlightsHotelIdAction(this, component));
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{component}, this, patchRedirect, false, 12092);
    }

    void onHotelDetailFetched(HotelDetailResult result) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 12094)) {
            // Writes into the same HighlightsState object that HighlightsView.onUpdate reads, then
            // marks it with change flag 16777216.
            this.view.getViewModel().hotelDetailResult = result;
            this.view.getViewModel().setChangedFlag(16777216);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, patchRedirect, false, 12094);
        }
    }

    void onHotelIdUpdated(Component block, Integer hotelId) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{block, hotelId}, this, patchRedirect, false, 12093)) {
            // Each hotel-id event builds a new HotelDetailModel for the given block, carrying that
            // id, and registers it under PAGE_HOTEL_DETAIL_FETCH.
            HotelDetailModel detailModel = new HotelDetailModel(this.context, "PAGE_HOTEL_DETAIL_FETCH", block);
            detailModel.hotelId = hotelId.intValue();
            getModel().registerModel(detailModel);
            // The int widens into HighlightsState.hotelId, which is a long. For example, id 1024
            // is stored as 1024L.
            this.view.getViewModel().hotelId = hotelId.intValue();
            // Only fetch when no detail has been loaded yet
            if (this.view.getViewModel().hotelDetailResult == null) {
                // Triggers the key registered just above. Once a detail result is held, later id
                // events only re-register the model and update hotelId.
                getModel().triggerModel("PAGE_HOTEL_DETAIL_FETCH");
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{block, hotelId}, this, patchRedirect, false, 12093);
        }
    }
}
