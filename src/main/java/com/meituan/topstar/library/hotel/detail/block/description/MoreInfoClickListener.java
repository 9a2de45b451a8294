/*
 * Click handler for the "see all" text that calls DescriptionView.showMoreInfo with the hotel id
 * fixed when the listener was created. onUpdate creates a new instance each time it runs, so the
 * id used is the one from the latest update.
 */
package com.meituan.topstar.library.hotel.detail.block.description;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MoreInfoClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirector;
    /**
     * Fixed at creation, so later changes to the model's hotelId reach clicks only after onUpdate
     * replaces this listener.
     */
    private final long hotelId;
    private final DescriptionView view;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (redirector == null || !PatchProxy.isSupport(new Object[]{view}, this, redirector, false, 12140)) {
            this.view.showMoreInfo(this.hotelId, view);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, redirector, false, 12140);
        }
    }

    /**
     * Private constructor, so instances come only from create.
     */
    private MoreInfoClickListener(DescriptionView descriptionView, long hotelId) {
        this.view = descriptionView;
        this.hotelId = hotelId;
    }

    public static View.OnClickListener create(DescriptionView descriptionView, long hotelId) {
        // The id is boxed into a Long only for the PatchProxy arguments; the normal path passes
        // the primitive.
        return (redirector == null || !PatchProxy.isSupport(new Object[]{descriptionView, new Long(hotelId)}, null, redirector, true, 12141)) ? new MoreInfoClickListener(descriptionView, hotelId) : (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{descriptionView, new Long(hotelId)}, null, redirector, true, 12141);
    }
}
