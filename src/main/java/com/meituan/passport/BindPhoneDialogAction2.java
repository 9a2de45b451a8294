/*
 * Hands each emitted AlertDialogFragment.MessageDialog to LoginFragment.access$4200, along with
 * the fragment given at construction, unless an installed patch takes the call.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneDialogAction2 implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginFragment presenter;

    BindPhoneDialogAction2(LoginFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void call(Object value) {
        // If changeQuickRedirect is null, the && stops before PatchProxy.isSupport is called and
        // control goes to the direct call below.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2956)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 2956);
            return;
        }
        LoginFragment.access$4200(this.presenter, ((AlertDialogFragment.MessageDialog)value));
    }
}
