/*
 * Handles a click on the left button of the guide dialog built in PasswordSetupFragment.onSuccess.
 * It closes the dialog and finishes the activity hosting the fragment, ending the flow without
 * binding a card.
 */
package com.meituan.android.wallet.paymanager;

import android.view.View;

import com.meituan.android.pay.widget.GuideDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FinishGuideClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final PasswordSetupFragment fragment;
    private final GuideDialogBuilder dialog;

    FinishGuideClickListener(PasswordSetupFragment fragment, final GuideDialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5714)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5714);
        } else {
            // As in BindCardClickListener, a second redirect check on PasswordSetupFragment can
            // take the call before the default body runs.
            if (PasswordSetupFragment.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{dialog, v}, fragment, PasswordSetupFragment.changeQuickRedirect, false, 5740)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialog, v}, fragment, PasswordSetupFragment.changeQuickRedirect, false, 5740);
            } else {
                dialog.getPopupWindow().dismiss();
                // getActivity() returns null after the fragment is detached, so this needs the
                // fragment still attached when the click arrives.
                fragment.getActivity().finish();
            }
        }
    }
}
