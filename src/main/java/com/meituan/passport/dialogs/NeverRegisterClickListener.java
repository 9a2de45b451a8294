/*
 * Listener for BindConflictDialog's never-registered button. It keeps the dialog passed to create
 * and forwards each click to BindConflictDialog.onNeverRegisterClick, which emits 1 on the
 * dialog's bindSubject and then dismisses the dialog.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  从未注册
 */
public final class NeverRegisterClickListener implements View.OnClickListener {

    /**
     * When a redirect is installed and PatchProxy.isSupport accepts id 2835 (create) or 2834
     * (onClick), the call is dispatched through PatchProxy and the body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private final BindConflictDialog dialog;

    private NeverRegisterClickListener(final BindConflictDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(BindConflictDialog dialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, null, patchRedirect, true, 2835)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialog}, null, patchRedirect, true, 2835);
        }
        return new NeverRegisterClickListener(dialog);
    }

    @Override
    public final void onClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 2834)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 2834);
            return;
        }
        BindConflictDialog.onNeverRegisterClick(dialog, v);
    }
}
