/*
 * Fixes an AccountApi and a username so that ObservableCombiners.loadWithPlugins can start the
 * share-login request once it has two String values. call forwards them, in order, to
 * ErrorDialogFragment.shareLogin.
 */
package com.meituan.passport.dialogs;

import com.meituan.passport.api.AccountApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareLoginFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountApi api;
    private final String username;

    ShareLoginFunc(AccountApi api, String username) {
        this.api = api;
        this.username = username;
    }

    @Override
    public final Object call(Object first, Object second) {
        // Both arguments must be Strings or null, because they are cast before the request.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 2821) ? (Object) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 2821) : ErrorDialogFragment.shareLogin(api, username, (String) first, (String) second);
    }
}
