/*
 * Listener for BindConflictDialog's already-registered button. It keeps the dialog passed to
 * create and forwards each click to BindConflictDialog.onAlreadyRegisteredClick, which emits 2 on
 * the dialog's bindSubject and then dismisses the dialog.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  已注册
 */
public final class RegisteredClickListener implements View.OnClickListener {

    /**
     * When a redirect is installed and PatchProxy.isSupport accepts id 2793 (create) or 2792
     * (onClick), the call is dispatched through PatchProxy and the body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private final BindConflictDialog dialog;

    private RegisteredClickListener(final BindConflictDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(BindConflictDialog dialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, null, patchRedirect, true, 2793)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialog}, null, patchRedirect, true, 2793);
        }
        return new RegisteredClickListener(dialog);
    }

    @Override
    public final void onClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 2792)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 2792);
            return;
        }
        BindConflictDialog.onAlreadyRegisteredClick(dialog, v);
    }
}
