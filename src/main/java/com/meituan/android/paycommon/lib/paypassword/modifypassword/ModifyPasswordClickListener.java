/*
 * Adapts dialog button clicks into calls on ModifyPasswordFragment. create binds a new listener to
 * one fragment, and that fragment is kept for every later click.
 */
package com.meituan.android.paycommon.lib.paypassword.modifypassword;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog button listener that forwards every click, with its dialog and button index, to
 * ModifyPasswordFragment.onExitCancelled for the fragment it was created with.
 */
public final class ModifyPasswordClickListener implements DialogInterface.OnClickListener {
    /**
     * Patch hook shared by both methods. While it is null, each method runs its own body. When it
     * is set and PatchProxy.isSupport accepts the call, PatchProxy handles the call instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DialogInterface.OnClickListener create(ModifyPasswordFragment info) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, 2148)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, 2148);
        }
        return new ModifyPasswordClickListener(info);
    }

    private final ModifyPasswordFragment info;

    private ModifyPasswordClickListener(ModifyPasswordFragment info) {
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is boxed so it can travel in the Object array handed to PatchProxy.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2147)) {
            this.info.onExitCancelled(dialog, which);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2147);
        }
    }
}
