/*
 * OnClickListener that forwards each click, with the clicked view, to ClickDelegate.access$3200
 * for the ClickDelegate captured at construction. Instances come only from create, because the
 * constructor is private.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewClickListener2 implements View.OnClickListener {

    private final ClickDelegate host;

    private ViewClickListener2(final ClickDelegate host) {
        this.host = host;
    }

    public static View.OnClickListener create(final ClickDelegate clickDelegate) {
        // If a redirect claims this static call, the listener it returns replaces a new
        // ViewClickListener2, so callers should rely only on the OnClickListener type.
        return (View.OnClickListener) ((changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{clickDelegate}, null, changeQuickRedirect, true, 3852)) ? new ViewClickListener2(clickDelegate) : PatchProxy.accessDispatch(new Object[]{clickDelegate}, null, changeQuickRedirect, true, 3852));
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onClick(final View view) {
        // The condition is written the other way round from the other methods, but the effect
        // matches them: PatchProxy handles the click only when a redirect exists and supports it.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 3851)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 3851);
        } else {
            // The view is passed through unchanged, so the delegate sees exactly which view was
            // clicked.
            ClickDelegate.access$3200(host, view);
        }
    }
}
