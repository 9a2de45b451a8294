/*
 * Handles taps on the "see all" text by logging an analytics event and opening a web page of all
 * facilities for the hotel id captured when the listener was made. Instances come only from
 * create, which FacilityView calls on each update, so the id is the one the model held at the last
 * update.
 */
package com.meituan.topstar.library.hotel.detail.block.facility;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.web.TopStarTitansActivity;

public final class FacilityMoreClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once at creation; a later id change reaches the click only after onUpdate builds a
     * new listener.
     */
    private final long hotelId;
    private final FacilityView view;

    private FacilityMoreClickListener(FacilityView facilityView, long j) {
        this.view = facilityView;
        this.hotelId = j;
    }

    @Override
    public final void onClick(View view2) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view2}, this, changeQuickRedirect, false, 12107)) {
            RipperView ripperView = this.view;
            long hotelId = this.hotelId;
            // The view's own patch hook for the click handling is checked first, so a patch on
            // either class can replace it.
            if (FacilityView.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Long.valueOf(hotelId), view2}, ripperView, FacilityView.changeQuickRedirect, false, 12114)) {
                PatchProxy.accessDispatchVoid(new Object[]{Long.valueOf(hotelId), view2}, ripperView, FacilityView.changeQuickRedirect, false, 12114);
                return;
            }
            Analytics.logEvent("b_rvizV",
                    "\u7cbe\u54c1\u9152\u5e97\u9152\u5e97\u8be6\u60c5\u9875",
                    "\u70b9\u51fb\u8bbe\u65bd\u4e0e\u670d\u52a1\u66f4\u591a");
            // The hotel id is appended as the last query parameter of a fixed page address, which
            // TopStarTitansActivity opens from the view's context.
            TopStarTitansActivity.openWebPage(ripperView.context,
                    "http://h5.hotel.example/awp/h5/fivestar/hotel/facility-detail/index.html?hotelId=" + hotelId);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view2}, this, changeQuickRedirect, false, 12107);
    }

    public static View.OnClickListener create(FacilityView facilityView, long j) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{facilityView, Long.valueOf(j)}, null, changeQuickRedirect, true, 12108)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{facilityView, Long.valueOf(j)}, null, changeQuickRedirect, true, 12108);
        }
        return new FacilityMoreClickListener(facilityView, j);
    }
}
