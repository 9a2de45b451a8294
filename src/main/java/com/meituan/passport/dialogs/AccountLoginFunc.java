/*
 * Turns each username emitted by the account-lock step into a re-login request. As an RxJava Func1
 * used with flatMap, it returns ErrorDialogFragment.loadWithPlugins for the AccountApi fixed at
 * construction.
 */
package com.meituan.passport.dialogs;

import com.meituan.passport.api.AccountApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountLoginFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountApi api;

    AccountLoginFunc(AccountApi api) {
        this.api = api;
    }

    @Override
    public final Object call(Object username) {
        // Items must be Strings; the cast happens only when PatchProxy does not take the call.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{username}, this, changeQuickRedirect, false, 2827) ? (Object) PatchProxy.accessDispatch(new Object[]{username}, this, changeQuickRedirect, false, 2827) : ErrorDialogFragment.loadWithPlugins(api, (String) username);
    }
}
