/*
 * Dialog button listener that forwards a click to SetPasswordFragment.dismissAndFinish, passing
 * the fragment given at creation, the dialog and the button index. Both the factory and onClick
 * defer to a hot patch when one reports support for that call.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Null while no patch is installed, which makes the normal code paths below run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at creation, so each listener serves exactly one fragment.
     */
    private final SetPasswordFragment fragment;

    private ConfirmClickListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(SetPasswordFragment fragment) {
        // A new listener is built unless a patch claims the call and returns its own listener.
        return changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, 2098) ? new ConfirmClickListener(fragment) : (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, 2098);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2097)) {
            SetPasswordFragment.dismissAndFinish(this.fragment, dialog, which);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2097);
        }
    }
}
