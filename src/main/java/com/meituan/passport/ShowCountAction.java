/*
 * Rx Action1 that passes each emitted Long count, together with a TextView fixed at construction,
 * to LoginScreens.UserPresenter.showCount.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowCountAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginScreens.UserPresenter presenter;
    /**
     * The same TextView is passed on every call, so one action always updates one view.
     */
    private final TextView textView;

    ShowCountAction(LoginScreens.UserPresenter presenter, TextView textView) {
        this.presenter = presenter;
        this.textView = textView;
    }

    @Override
    public final void call(Object count) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 3502)) {
            PatchProxy.accessDispatchVoid(new Object[]{count}, this, changeQuickRedirect, false, 3502);
        } else {
            // The value must be a Long or null; any other type throws ClassCastException.
            presenter.showCount(textView, (Long) count);
        }
    }
}
