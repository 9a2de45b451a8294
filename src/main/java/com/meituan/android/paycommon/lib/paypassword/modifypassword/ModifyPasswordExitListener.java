/*
 * Turns a dialog button click into a call on ModifyPasswordFragment. create wraps the fragment,
 * and onClick forwards the dialog and the button to onExitConfirmed, which finishes the activity.
 * The fragment passes this listener as the confirm action of the leave dialog it shows from
 * shouldInterceptBack.
 */
package com.meituan.android.paycommon.lib.paypassword.modifypassword;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 确定按钮
 */
public final class ModifyPasswordExitListener implements DialogInterface.OnClickListener {
	public static ChangeQuickRedirect quickRedirect;

	/**
	 * The listener holds the fragment for as long as the dialog keeps the listener.
	 */
	private final ModifyPasswordFragment fragment;

	/**
	 * The constructor is private, so instances come only from create.
	 */
	private ModifyPasswordExitListener(ModifyPasswordFragment fragment) {
		this.fragment = fragment;
	}

	public static DialogInterface.OnClickListener create(ModifyPasswordFragment fragment) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{fragment}, null, quickRedirect, true, 2126)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, quickRedirect, true, 2126);
        }
        return new ModifyPasswordExitListener(fragment);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, quickRedirect, false, 2125)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, quickRedirect, false, 2125);
            return;
        }
        fragment.onExitConfirmed(dialog, which);
	}
}
