/*
 * Click listener for BindConflictDialog's "another phone" button. It keeps the dialog passed to
 * create and forwards each click to BindConflictDialog.onAnotherPhoneClick, which dismisses the
 * dialog without emitting anything on bindSubject.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  换个手机号
 */
public final class AnotherPhoneClickListener implements View.OnClickListener {

    /**
     * When a redirect is installed and PatchProxy.isSupport accepts the method id (2700 for
     * create, 2699 for onClick), the call is dispatched through PatchProxy and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private final BindConflictDialog dialog;

    private AnotherPhoneClickListener(final BindConflictDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(BindConflictDialog dialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, null, patchRedirect, true, 2700)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialog}, null, patchRedirect, true, 2700);
        }
        return new AnotherPhoneClickListener(dialog);
    }

    @Override
    public final void onClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 2699)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 2699);
            return;
        }
        BindConflictDialog.onAnotherPhoneClick(dialog, v);
    }
}
