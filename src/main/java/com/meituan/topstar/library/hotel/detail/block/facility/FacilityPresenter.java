/*
 * Binds the facility view to the data center. After the base binding it subscribes one action to
 * fetched hotel detail results and another to hotel id updates. The id action registers and
 * triggers the fetch, and the data action stores the resulting facility list in the view model, so
 * an id update normally leads to a filled list.
 */
package com.meituan.topstar.library.hotel.detail.block.facility;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;

import rx.functions.Action1;

public final class FacilityPresenter extends RipperPresenter<FacilityModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void bindBlock(Component component) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{component}, this, changeQuickRedirect, false, 12115)) {
            PatchProxy.accessDispatchVoid(new Object[]{component}, this, changeQuickRedirect, false, 12115);
            return;
        }
        // The base binding comes first, and the subscriptions below go through getModel().
        super.bindBlock(component);
        // Each action is normally built directly, but a static patch redirect on the action class
        // can supply a replacement.
        getModel().observe("PAGE_HOTEL_DETAIL_FETCH", HotelDetailResult.class).subscribe(FacilityDataAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, FacilityDataAction.changeQuickRedirect, true, 12123)
                ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, FacilityDataAction.changeQuickRedirect, true, 12123)
                : new FacilityDataAction(this));
        // The id action also keeps the bound component, which it passes to every detail model it
        // creates.
        getModel().observe("PAGE_DETAIL_UPDATE_HOTEL_ID", Integer.class).subscribe(FacilityHotelIdAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this, component}, null, FacilityHotelIdAction.changeQuickRedirect, true, 12120)
                ? (Action1) PatchProxy.accessDispatch(new Object[]{this, component}, null, FacilityHotelIdAction.changeQuickRedirect, true, 12120)
                : new FacilityHotelIdAction(this, component));
    }

    public FacilityPresenter(Context context, FacilityView facilityView) {
        super(context, facilityView);
    }
}
