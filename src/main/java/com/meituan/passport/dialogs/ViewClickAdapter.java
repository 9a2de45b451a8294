/*
 * Routes a view click to UserNotRegisteredDialog.onRegisterClick, passing the dialog and
 * FragmentFactory captured by create plus the clicked view. Both create and onClick let PatchProxy
 * take the call first when a redirect is installed, and run their own body otherwise.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.passport.FragmentFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewClickAdapter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserHintDialogFragment.UserNotRegisteredDialog presenter;
    /**
     * Only handed to onRegisterClick on each click; this adapter does nothing else with it.
     */
    private final FragmentFactory callback;

    private ViewClickAdapter(UserHintDialogFragment.UserNotRegisteredDialog presenter, FragmentFactory callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    public static View.OnClickListener create(UserHintDialogFragment.UserNotRegisteredDialog presenter, FragmentFactory callback) {
        // Instances come only from this factory because the constructor is private.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{presenter, callback}, null, changeQuickRedirect, true, 2799) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter, callback}, null, changeQuickRedirect, true, 2799) : new ViewClickAdapter(presenter, callback);
    }

    @Override
    public final void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2798)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2798);
        } else {
            UserHintDialogFragment.UserNotRegisteredDialog.onRegisterClick(presenter, callback, v);
        }
    }
}
