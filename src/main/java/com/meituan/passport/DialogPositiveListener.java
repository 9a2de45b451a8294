/*
 * Dialog click listener that forwards each click, with its dialog and button value, to
 * BindPhoneActivity.access$8000 for the activity given to create.
 */
package com.meituan.passport;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogPositiveListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;

    /**
     * Reachable only through create, so a patch on create controls every listener this class
     * produces.
     */
    private DialogPositiveListener(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    public static DialogInterface.OnClickListener create(BindPhoneActivity bindPhoneActivity) {
        // This is a static factory check: it passes null as the receiver and true as the flag.
        // Unpatched, each call returns a fresh listener bound to the given activity.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{bindPhoneActivity}, null, patchRedirect, true, 3297)) ? new DialogPositiveListener(bindPhoneActivity) : (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{bindPhoneActivity}, null, patchRedirect, true, 3297);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button value is wrapped in an Integer so that PatchProxy can receive it inside an
        // Object[].
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 3296)) {
            BindPhoneActivity.access$8000(this.activity, dialogInterface, i);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 3296);
        }
    }
}
