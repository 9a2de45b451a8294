/*
 * Handles a click on the right button of the guide dialog built in
 * PasswordSetupFragment.onSuccess. It starts a card-binding request whose reply returns to that
 * fragment under request code 45, then closes the dialog.
 */
package com.meituan.android.wallet.paymanager;

import android.view.View;

import com.meituan.android.pay.widget.GuideDialogBuilder;
import com.meituan.android.wallet.bankcard.append.request.BindCardStartRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindCardClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final PasswordSetupFragment fragment;
    private final GuideDialogBuilder dialog;

    BindCardClickListener(PasswordSetupFragment fragment, final GuideDialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Two redirect checks run in turn: this listener's own, then the one on
        // PasswordSetupFragment with the fragment as target. The default body runs only when
        // neither check takes the call.
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5694)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5694);
        } else {
            if (PasswordSetupFragment.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{dialog, v}, fragment, PasswordSetupFragment.changeQuickRedirect, false, 5739)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialog, v}, fragment, PasswordSetupFragment.changeQuickRedirect, false, 5739);
            } else {
                new BindCardStartRequest(106).enqueue(fragment, 45);
                dialog.getPopupWindow().dismiss();
            }
        }
    }
}
