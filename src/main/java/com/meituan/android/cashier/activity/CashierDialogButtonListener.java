/*
 * Turns a plain view click into a call to MTCashierActivity.handleDialogButton with the stored
 * activity, the stored AlertDialog and the clicked view. It implements View.OnClickListener, not
 * DialogInterface.OnClickListener, so it gets no dialog or button index from the click and must
 * carry the dialog itself from create.
 */
package com.meituan.android.cashier.activity;

import android.app.AlertDialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierDialogButtonListener implements View.OnClickListener {
    /**
     * While this is non-null and PatchProxy.isSupport agrees, create and onClick delegate to
     * PatchProxy instead of running their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MTCashierActivity activity;
    private final AlertDialog dialog;

    private CashierDialogButtonListener(final MTCashierActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Returns a fresh listener per call; both arguments are stored as given.
     */
    public static View.OnClickListener create(final MTCashierActivity activity,
                                              final AlertDialog dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, dialog}, null, changeQuickRedirect, true, 366)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity, dialog}, null, changeQuickRedirect, true, 366);
        }
        return new CashierDialogButtonListener(activity, dialog);
    }

    @Override
    public final void onClick(final View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 365)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 365);
        } else {
            MTCashierActivity.handleDialogButton(activity, dialog, v);
        }
    }
}
