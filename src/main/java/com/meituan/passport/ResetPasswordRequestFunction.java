/*
 * Rx mapper that turns each submitted password into a reset-request Observable, capturing the
 * fragment, OpenApi service, user and verification code when it is created. The reset screen uses
 * it inside flatMap. Each call delegates to ResetPasswordFragment.requestResetPassword, whose
 * materialized output keeps request failures from ending the submit stream.
 */
package com.meituan.passport;

import com.meituan.passport.api.OpenApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetPasswordRequestFunction implements rx.functions.Func1<CharSequence, rx.Observable> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OpenApi api;
    private final String user;
    private final String code;
    private final ResetPasswordFragment fragment;

    /**
     * Builds a fresh instance per call, because the user and code differ per fragment and are
     * captured as fields.
     */
    static rx.functions.Func1 getInstance(final ResetPasswordFragment fragment,
                                      final OpenApi api, final String user, final String code) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, api, user, code}, null, changeQuickRedirect, true, 3254)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{fragment, api, user, code}, null, changeQuickRedirect, true, 3254);
        }
        return new ResetPasswordRequestFunction(fragment, api, user, code);
    }

    ResetPasswordRequestFunction(final ResetPasswordFragment fragment, final OpenApi api,
                                 final String user, final String code) {
        this.fragment = fragment;
        this.api = api;
        this.user = user;
        this.code = code;
    }

    @Override
    public rx.Observable call(final CharSequence password) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{password}, this, changeQuickRedirect, false, 3253)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{password}, this, changeQuickRedirect, false, 3253);
        }

        // Each call builds a new request, so two quick submits produce two independent calls whose
        // notifications flatMap interleaves.
        return ResetPasswordFragment.requestResetPassword(fragment, api, user, code, password);
    }
}
