/*
 * Rx mapper that turns a submit event into the message dialog for an improper password length. It
 * reads the string resource through the fragment it captured. Unlike the stateless singletons
 * beside it, getInstance builds a new instance on each call, because each instance holds a
 * reference to one specific ResetPasswordFragment.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordLengthTipFunction implements rx.functions.Func1<Object, AlertDialogFragment.MessageDialog> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose getString supplies the tip text. It is fixed at construction.
     */
    private final ResetPasswordFragment fragment;

    static rx.functions.Func1 getInstance(final ResetPasswordFragment fragment) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, 3671)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, 3671);
        }
        return new PasswordLengthTipFunction(fragment);
    }

    PasswordLengthTipFunction(final ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public AlertDialogFragment.MessageDialog call(final Object click) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{click}, this, changeQuickRedirect, false, 3670)) {
            return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{click}, this, changeQuickRedirect, false, 3670);
        }
        // The click value is ignored, so every invalid-length submit gets the same dialog text.
        return ResetPasswordFragment.lengthImproperTip(fragment, click);
    }
}
