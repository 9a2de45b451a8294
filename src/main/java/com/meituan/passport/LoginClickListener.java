/*
 * Click adapter that forwards each click on its view to AccountMergeFragment.onLoginClick. create
 * makes a new listener for the given fragment. A redirect hook, when installed, may handle either
 * the creation or the click instead.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment receives the click. Because this reference is final, a listener stays tied to
     * the fragment it was created with.
     */
    private final AccountMergeFragment presenter;

    private LoginClickListener(AccountMergeFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * Only way to obtain an instance, since the constructor is private. A redirect that accepts
     * the fragment returns its own listener.
     */
    public static View.OnClickListener create(AccountMergeFragment presenter) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, 3641)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, 3641);
        }
        return new LoginClickListener(presenter);
    }

    @Override
    public final void onClick(View v) {
        // A redirected click skips onLoginClick entirely.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3640)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 3640);
        } else {
            presenter.onLoginClick(v);
        }
    }
}
