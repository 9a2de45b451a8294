/*
 * Supplies one shared dialog button listener that routes the clicked dialog to a static
 * SetNoPassPayFragment handler.
 */
package com.meituan.android.wallet.paymanager;

import android.app.Dialog;

import com.meituan.android.pay.utils.DialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless dialog button listener that passes the dialog to SetNoPassPayFragment.onKeepNoPassClick.
 * It holds no fragment, so one shared instance serves every dialog.
 */
public final class DialogDismissCallback implements DialogUtils.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The private constructor leaves INSTANCE as the only object, so every caller of getInstance
     * gets the same listener.
     */
    private DialogDismissCallback() {
    }

    private static final DialogDismissCallback INSTANCE = new DialogDismissCallback();

    public static DialogUtils.OnButtonClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(Dialog dialog) {
        // If the redirect accepts the call, the dialog goes to PatchProxy instead and
        // onKeepNoPassClick is skipped.
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 5639)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 5639);
        } else {
            SetNoPassPayFragment.onKeepNoPassClick(dialog);
        }
    }
}
