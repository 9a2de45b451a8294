/*
 * Turns each String in an Rx stream into an AlertDialogFragment.MessageDialog by passing it to
 * MessageDialog.newInstance. getInstance returns the one instance, which holds no fields, and a
 * patch set in redirect can take over call.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogOptionMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final DialogOptionMapper INSTANCE = new DialogOptionMapper();

    private DialogOptionMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        // The patch route returns whatever the patched method yields, so the result type is only
        // certain on the local path.
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4112)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4112);
        }
        return AlertDialogFragment.MessageDialog.newInstance((String) obj);
    }
}
