/*
 * Reacts to a new hotel id. It registers a detail-fetch model for that id under the fetch key and
 * records the id on the view model for the "see all" link. It starts the fetch only when no
 * facility list is loaded yet. The fetch result comes back under the same key, which
 * FacilityDataAction observes.
 */
package com.meituan.topstar.library.hotel.detail.block.facility;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.detail.block.cover.HotelDetailModel;

import rx.functions.Action1;

public final class FacilityHotelIdAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Component block;
    private final FacilityPresenter presenter;

    FacilityHotelIdAction(FacilityPresenter facilityPresenter, Component component) {
        this.presenter = facilityPresenter;
        this.block = component;
    }

    @Override
    public final void call(Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 12119)) {
            FacilityPresenter facilityPresenter = this.presenter;
            Component component = this.block;
            Integer num = (Integer) obj;
            if (FacilityPresenter.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{component, num}, facilityPresenter, FacilityPresenter.changeQuickRedirect, false, 12116)) {
                // A fresh model is built on every id update, given the fetch key and the bound
                // component.
                HotelDetailModel hotelDetailModel = new HotelDetailModel(facilityPresenter.context, "PAGE_HOTEL_DETAIL_FETCH", component);
                hotelDetailModel.hotelId = num.intValue();
                // The int id widens into the view model's long field, which onUpdate later passes
                // to the click listener.
                facilityPresenter.view.getViewModel().hotelId = num.intValue();
                facilityPresenter.getModel().registerModel(hotelDetailModel);
                // Once services is set, later id updates still register a model but trigger no
                // fetch here, so the facility list already held stays in the view model.
                if (facilityPresenter.view.getViewModel().services == null) {
                    facilityPresenter.getModel().triggerModel("PAGE_HOTEL_DETAIL_FETCH");
                    return;
                }
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{component, num}, facilityPresenter, FacilityPresenter.changeQuickRedirect, false, 12116);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 12119);
    }
}
