/*
 * Subscriber for the detail-fetch channel that forwards each HotelDetailResult to the presenter's
 * updateDetailResult. It holds only the presenter given at creation. create is the static factory
 * bindBlock uses. Like call, it goes through PatchProxy instead when the redirector is set and
 * supports the call.
 */
package com.meituan.topstar.library.hotel.detail.block.description;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;

public final class DetailFetchAction implements rx.functions.Action1<HotelDetailResult> {

    public static ChangeQuickRedirect redirector;
    private final DescriptionPresenter presenter;

    @Override // rx.functions.Action1
    public final void call(HotelDetailResult hotelDetailResult) {
        if (redirector == null || !PatchProxy.isSupport(new Object[]{hotelDetailResult}, this, redirector, false, 12143)) {
            // Each emission overwrites the stored result, so the most recent delivery wins,
            // including a null one.
            this.presenter.updateDetailResult(hotelDetailResult);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{hotelDetailResult}, this, redirector, false, 12143);
        }
    }

    DetailFetchAction(DescriptionPresenter descriptionPresenter) {
        this.presenter = descriptionPresenter;
    }

    public static rx.functions.Action1<HotelDetailResult> create(DescriptionPresenter descriptionPresenter) {
        // As a static method it passes null as the PatchProxy target and true as the flag, whereas
        // instance methods pass this and false.
        return (redirector == null || !PatchProxy.isSupport(new Object[]{descriptionPresenter}, null, redirector, true, 12144)) ? new DetailFetchAction(descriptionPresenter) : (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{descriptionPresenter}, null, redirector, true, 12144);
    }
}
