/*
 * Subscriber for hotel-id updates that passes each Integer, together with the component captured
 * at creation, to the presenter's updateHotelId. The component is kept because updateHotelId needs
 * it to build the HotelDetailModel it registers. create is the factory bindBlock uses.
 */
package com.meituan.topstar.library.hotel.detail.block.description;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HotelIdUpdateAction implements rx.functions.Action1<Integer> {

    public static ChangeQuickRedirect redirector;
    private final Component block;
    private final DescriptionPresenter presenter;

    @Override // rx.functions.Action1
    public final void call(Integer num) {
        if (redirector == null || !PatchProxy.isSupport(new Object[]{num}, this, redirector, false, 12131)) {
            // A null Integer reaches updateHotelId unchanged, where intValue would throw.
            this.presenter.updateHotelId(this.block, num);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{num}, this, redirector, false, 12131);
        }
    }

    HotelIdUpdateAction(DescriptionPresenter descriptionPresenter, Component component) {
        this.presenter = descriptionPresenter;
        // The same component that bindBlock received.
        this.block = component;
    }

    public static rx.functions.Action1<Integer> create(DescriptionPresenter descriptionPresenter, Component component) {
        return (redirector == null || !PatchProxy.isSupport(new Object[]{descriptionPresenter, component}, null, redirector, true, 12132)) ? new HotelIdUpdateAction(descriptionPresenter, component) : (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{descriptionPresenter, component}, null, redirector, true, 12132);
    }
}
