package com.meituan.android.wallet.paymanager;

import android.app.Dialog;

import com.meituan.android.pay.utils.DialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog button listener bound to one SetNoPassPayFragment. It forwards the dialog and that owner
 * to SetNoPassPayFragment.onCloseFlashPayConfirm and keeps no other state.
 */
public final class DialogDismissDelegate implements DialogUtils.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SetNoPassPayFragment owner;

    DialogDismissDelegate(SetNoPassPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(Dialog dialog) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 5647)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 5647);
        } else {
            SetNoPassPayFragment.onCloseFlashPayConfirm(owner, dialog);
        }

    }
}
