/*
 * Handles clicks on the ad dialog's root content area by removing the owner's inflated ad view
 * from the activity's decor view, which closes the overlay. It reads the owner's package-private
 * adView and decorView fields directly, so it only has an effect after HotelTopstarAdDialog.show()
 * has assigned both.
 */
package com.meituan.topstar.library.hotel.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdRootClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final HotelTopstarAdDialog owner;

    private AdRootClickListener(HotelTopstarAdDialog owner) {
        this.owner = owner;
    }

    /**
     * The constructor is private, so instances come only from here; if a patch redirect reports
     * support for this call, the listener it returns is used instead of a new instance.
     */
    public static View.OnClickListener create(HotelTopstarAdDialog owner) {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[]{owner}, null, quickRedirect, true, 11871)) ? new AdRootClickListener(owner) : (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{owner}, null, quickRedirect, true, 11871);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 11870)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 11870);
        } else {
            HotelTopstarAdDialog dialog = this.owner;
            if (HotelTopstarAdDialog.quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, dialog, HotelTopstarAdDialog.quickRedirect, false, 11877)) {
                PatchProxy.accessDispatchVoid(new Object[]{v}, dialog, HotelTopstarAdDialog.quickRedirect, false, 11877);
            } else {
                // This removes the whole overlay from the view tree, while the dialog keeps its
                // references; a later show() inflates and adds a fresh ad view rather than
                // re-adding this one.
                dialog.decorView.removeView(dialog.adView);
            }
        }
    }
}
