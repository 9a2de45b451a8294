/*
 * Subscriber for hotel-id updates, which passes each id and the component it was built with to
 * HotelCommentPresenter.updateHotelIdAction.
 */
package com.meituan.topstar.library.hotel.detail.block.comment;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class HotelIdUpdateAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final HotelCommentPresenter presenter;
    /**
     * This component becomes the lifecycle binder of each comment model the presenter creates.
     */
    private final Component block;

    @Override
    public final void call(final Object newHotelId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{newHotelId}, this, changeQuickRedirect, false, 12026)) {
            PatchProxy.accessDispatchVoid(new Object[]{newHotelId}, this, changeQuickRedirect, false, 12026);
        } else {
            // The value is cast to Integer; a null passes the cast but fails when the presenter
            // reads its int value.
            presenter.updateHotelIdAction(block, (Integer) newHotelId);
        }
    }

    HotelIdUpdateAction(final HotelCommentPresenter presenter, final Component component) {
        this.presenter = presenter;
        this.block = component;
    }
}
