/*
 * Click adapter that forwards each click on its view, with the clicked View, to
 * LoginScreens.SettingsPresenter.onSimpleClick. Unlike the field listener it carries no extra
 * values, so only the View tells the presenter which click occurred.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SimpleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The presenter is final and set once through create, so each listener serves exactly one
     * presenter.
     */
    private final LoginScreens.SettingsPresenter presenter;

    private SimpleClickListener(LoginScreens.SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Factory standing in for the private constructor. A redirect that accepts the presenter
     * supplies the listener instead of a new one.
     */
    public static View.OnClickListener create(LoginScreens.SettingsPresenter presenter) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, 4204)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, 4204);
        }
        return new SimpleClickListener(presenter);
    }

    @Override
    public final void onClick(View v) {
        // When redirected, the void dispatch replaces the onSimpleClick call for this click.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4203)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4203);
        } else {
            presenter.onSimpleClick(v);
        }
    }
}
