/*
 * Handles a finished hotel detail fetch by copying the facility service list from the result into
 * the view model of the presenter's view, then raising a changed flag on that model. The
 * presenter's own patch hook for this step is also checked here, so a patch on either class can
 * replace the handling.
 */
package com.meituan.topstar.library.hotel.detail.block.facility;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;

import rx.functions.Action1;

public final class FacilityDataAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FacilityPresenter presenter;

    FacilityDataAction(FacilityPresenter facilityPresenter) {
        this.presenter = facilityPresenter;
    }

    @Override
    public final void call(Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 12122)) {
            FacilityPresenter facilityPresenter = this.presenter;
            // The subscription was made for HotelDetailResult, so the cast holds for values from
            // that stream.
            HotelDetailResult hotelDetailResult = (HotelDetailResult) obj;
            if (FacilityPresenter.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{hotelDetailResult}, facilityPresenter, FacilityPresenter.changeQuickRedirect, false, 12117)) {
                // A null result, or a result with no hotel detail, leaves the view model untouched
                // and raises no flag.
                if (hotelDetailResult != null && hotelDetailResult.getHotelDetail() != null) {
                    ((FacilityModel) facilityPresenter.view.getViewModel()).services = hotelDetailResult.getHotelDetail().getFacilityServices();
                    ((FacilityModel) facilityPresenter.view.getViewModel()).setChangedFlag(16777216);
                    return;
                }
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{hotelDetailResult}, facilityPresenter, FacilityPresenter.changeQuickRedirect, false, 12117);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 12122);
    }
}
