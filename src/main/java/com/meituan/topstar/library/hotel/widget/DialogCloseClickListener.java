/*
 * Handles clicks on the close button of the nested dialog layout by removing the owner's whole ad
 * view from the activity's decor view, the same effect as tapping the ad root. It reads adView and
 * decorView straight from the owner, and show() assigns both before the overlay becomes visible.
 */
package com.meituan.topstar.library.hotel.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogCloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final HotelTopstarAdDialog owner;

    private DialogCloseClickListener(HotelTopstarAdDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(HotelTopstarAdDialog owner) {
        // Instances come only through this factory, because the constructor is private; a
        // supporting patch redirect can return a different listener instead.
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[]{owner}, null, quickRedirect, true, 11861)) ? new DialogCloseClickListener(owner) : (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{owner}, null, quickRedirect, true, 11861);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 11860)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 11860);
        } else {
            HotelTopstarAdDialog dialog = this.owner;
            if (HotelTopstarAdDialog.quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, dialog, HotelTopstarAdDialog.quickRedirect, false, 11876)) {
                PatchProxy.accessDispatchVoid(new Object[]{v}, dialog, HotelTopstarAdDialog.quickRedirect, false, 11876);
            } else {
                // The entire overlay is removed here, not just the inner dialog layout that holds
                // the button.
                dialog.decorView.removeView(dialog.adView);
            }
        }
    }
}
