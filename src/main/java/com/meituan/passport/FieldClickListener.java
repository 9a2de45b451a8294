/*
 * Click adapter that binds a LoginScreens.SettingsPresenter to two strings chosen when the
 * listener is built. Each click calls presenter.onFieldClick with those same strings and the
 * clicked View, so one presenter can serve many views whose listeners differ only in these values.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FieldClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginScreens.SettingsPresenter presenter;
    /**
     * second and first are fixed per listener. The constructor takes first before second, and
     * onFieldClick receives them in that same order.
     */
    private final String second;
    private final String first;

    private FieldClickListener(LoginScreens.SettingsPresenter presenter, String first, String second) {
        this.presenter = presenter;
        this.first = first;
        this.second = second;
    }

    /**
     * Factory for the private constructor. The arguments reach the redirect in the order
     * presenter, first, second, and a redirect that accepts them supplies the listener instead.
     */
    public static View.OnClickListener create(LoginScreens.SettingsPresenter presenter, String first, String second) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{presenter, first, second}, null, changeQuickRedirect, true, 3002)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter, first, second}, null, changeQuickRedirect, true, 3002);
        }
        return new FieldClickListener(presenter, first, second);
    }

    @Override
    public final void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3001)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 3001);
        } else {
            // Arguments go as first, second, then the View. Swapping the fields here would
            // silently exchange the two values the presenter sees.
            presenter.onFieldClick(first, second, v);
        }
    }
}
