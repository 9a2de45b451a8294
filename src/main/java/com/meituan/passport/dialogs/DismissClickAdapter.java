/*
 * Routes a view click to UserNotRegisteredDialog.onDynamicLoginClick with the dialog captured at
 * creation and the clicked view. create and onClick each check PatchProxy first and skip their own
 * body when it takes the call.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickAdapter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserHintDialogFragment.UserNotRegisteredDialog presenter;

    private DismissClickAdapter(UserHintDialogFragment.UserNotRegisteredDialog presenter) {
        this.presenter = presenter;
    }

    /**
     * The private constructor makes this factory the only source of instances. When PatchProxy
     * handles the call, the listener it returns replaces the new adapter.
     */
    public static View.OnClickListener create(UserHintDialogFragment.UserNotRegisteredDialog presenter) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, 2720) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, 2720) : new DismissClickAdapter(presenter);
    }

    @Override
    public final void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2719)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2719);
        } else {
            UserHintDialogFragment.UserNotRegisteredDialog.onDynamicLoginClick(presenter, v);
        }
    }
}
