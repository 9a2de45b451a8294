/*
 * Routes a view click to the not-registered dialog's cancel handler,
 * UserNotRegisteredDialog.onCancelClick, passing the dialog captured by create and the clicked
 * view. Both create and onClick first let PatchProxy take the call when a redirect is installed.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickAdapter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserHintDialogFragment.UserNotRegisteredDialog presenter;

    private CancelClickAdapter(UserHintDialogFragment.UserNotRegisteredDialog presenter) {
        this.presenter = presenter;
    }

    /**
     * The constructor is private, so instances come only from here. If PatchProxy takes the call,
     * the listener it returns is used instead of a new adapter.
     */
    public static View.OnClickListener create(UserHintDialogFragment.UserNotRegisteredDialog presenter) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, 2819) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, 2819) : new CancelClickAdapter(presenter);
    }

    @Override
    public final void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2818)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2818);
        } else {
            UserHintDialogFragment.UserNotRegisteredDialog.onCancelClick(presenter, v);
        }
    }
}
