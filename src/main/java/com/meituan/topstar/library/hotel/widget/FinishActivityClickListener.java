/*
 * Click listener that ends the activity it was built with by calling finish(), and does nothing
 * when that activity is null.
 */
package com.meituan.topstar.library.hotel.widget;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FinishActivityClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final Activity activity;
    final HotelMediaView mediaView;

    public FinishActivityClickListener(HotelMediaView mediaView, Activity activity) {
        this.mediaView = mediaView;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Without a patch redirect that supports this method, the local body runs; otherwise the
        // click is forwarded to PatchProxy below.
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 11930)) {
            if (this.activity != null) {
                this.activity.finish();
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 11930);
    }
}
