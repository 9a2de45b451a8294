/*
 * Rx action that hands each emitted PassportDialogs.MessageDialog, with the activity captured at
 * construction, to BindPhoneActivity.access$4100. It returns nothing, so its whole effect lies in
 * that call.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.PassportDialogs;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class BindPhoneDialogAction implements Action1 {

    private final BindPhoneActivity activity;

    BindPhoneDialogAction(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object o) {
        // A claiming patch runs instead, and the method returns before the activity is touched.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, 3611)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, patchRedirect, false, 3611);
            return;
        }
        BindPhoneActivity.access$4100(activity, (PassportDialogs.MessageDialog) o);
    }

    public static ChangeQuickRedirect patchRedirect;

}
