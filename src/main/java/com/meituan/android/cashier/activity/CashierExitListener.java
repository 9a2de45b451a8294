/*
 * Routes a dialog button click to MTCashierActivity.handleExit. It passes the activity stored at
 * creation together with the dialog and the pressed button's index. Instances come only from
 * create, because the constructor is private.
 */
package com.meituan.android.cashier.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierExitListener implements DialogInterface.OnClickListener {
    /**
     * When non-null and PatchProxy.isSupport accepts, create and onClick let PatchProxy handle the
     * call and skip their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MTCashierActivity activity;

    private CashierExitListener(final MTCashierActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new listener on each call unless redirected.
     */
    public static DialogInterface.OnClickListener create(final MTCashierActivity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 295)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 295);
        }
        return new CashierExitListener(activity);
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 294)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 294);
        } else {
            MTCashierActivity.handleExit(activity, dialog, which);
        }
    }
}
