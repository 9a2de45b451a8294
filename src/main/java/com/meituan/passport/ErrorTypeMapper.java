/*
 * Maps each ApiException in an Rx stream to the result of NickSignupFragment.isCaptchaError, using
 * one shared instance from getInstance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorTypeMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ErrorTypeMapper INSTANCE = new ErrorTypeMapper();

    private ErrorTypeMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        // A null redirect skips PatchProxy. Otherwise a supporting patch returns its own result
        // instead.
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2403)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2403);
        }
        // Any non-null input that is not an ApiException throws ClassCastException here, and null
        // passes the cast unchanged.
        return NickSignupFragment.isCaptchaError((ApiException) obj);
    }
}
