/*
 * Rx Func2 that captures the fragment, OpenApi, account, message and code once. For each combined
 * pair of items it calls ResetPasswordFragment.callResetApi with all of them and returns that
 * result.
 */
package com.meituan.passport;

import com.meituan.passport.api.OpenApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetPasswordCombiner implements rx.functions.Func2 {
    public static ChangeQuickRedirect quickRedirect;
    private final OpenApi api;
    private final String code;
    private final ResetPasswordFragment fragment;
    private final CharSequence message;
    private final String account;

    ResetPasswordCombiner(ResetPasswordFragment fragment, OpenApi api, String account, CharSequence message, String code) {
        this.fragment = fragment;
        this.api = api;
        this.account = account;
        this.message = message;
        this.code = code;
    }

    @Override
    public final Object call(Object password, Object flags) {
        // Argument order matters: the first value goes to callResetApi as the password and the
        // second follows it as flags. Both are cast to String, so any other type throws
        // ClassCastException.
        return PatchProxy.isSupport(new Object[]{password, flags}, this, quickRedirect, false, 2442) ? PatchProxy.accessDispatch(new Object[]{password, flags}, this, quickRedirect, false, 2442) : ResetPasswordFragment.callResetApi(this.fragment, this.api, this.account, this.message, this.code, (String) password, (String) flags);
    }
}
