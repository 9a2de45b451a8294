/*
 * Dialog click listener that forwards each click (the DialogInterface and the int button value) to
 * BindPhoneActivity.access$8100, for the activity given to create.
 */
package com.meituan.passport;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogNegativeListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;

    /**
     * The constructor is private, so instances come only from create, whose body a patch can
     * replace.
     */
    private DialogNegativeListener(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    /**
     * This is a static patch check: PatchProxy gets a null receiver and the flag true, unlike the
     * instance checks. Without a patch, every call builds a new listener.
     */
    public static DialogInterface.OnClickListener create(BindPhoneActivity bindPhoneActivity) {
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{bindPhoneActivity}, null, patchRedirect, true, 3343)) ? new DialogNegativeListener(bindPhoneActivity) : (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{bindPhoneActivity}, null, patchRedirect, true, 3343);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The int button value is boxed into an Integer so it fits the Object[] that PatchProxy
        // takes. The same constant goes to both PatchProxy calls.
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 3342)) {
            BindPhoneActivity.access$8100(this.activity, dialogInterface, i);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 3342);
        }
    }
}
