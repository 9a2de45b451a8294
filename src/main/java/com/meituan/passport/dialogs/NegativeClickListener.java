/*
 * Dialog button listener bound to a MobileAlreadyRegisteredDialog. create returns a new instance
 * holding the owner, and each click forwards the owner, the dialog and the button index to the
 * owner's static onRetrieveVerifyCodeClick. The constructor is private, so instances come only
 * from create. Both methods first check the patch redirect (id 2802 for create, 2801 for onClick)
 * and, when a patch accepts the call, dispatch it there instead of running their bodies.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NegativeClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Dialog whose handler receives each click; set once by create.
     */
    private final AlertDialogFragment.MobileAlreadyRegisteredDialog owner;

    private NegativeClickListener(AlertDialogFragment.MobileAlreadyRegisteredDialog owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(AlertDialogFragment.MobileAlreadyRegisteredDialog owner) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{owner}, null, patchRedirect, true, 2802)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{owner}, null, patchRedirect, true, 2802);
        }
        return new NegativeClickListener(owner);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 2801)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 2801);
            return;
        }
        AlertDialogFragment.MobileAlreadyRegisteredDialog.onRetrieveVerifyCodeClick(owner, dialog, which);
    }
}
