/*
 * Maps each ApiException in an Rx stream to the result of NickSignupFragment.isPasswordError,
 * using one shared instance from getInstance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorMessageMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ErrorMessageMapper INSTANCE = new ErrorMessageMapper();

    private ErrorMessageMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        // A null redirect skips PatchProxy. Otherwise a supporting patch returns its own result
        // instead.
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4162)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4162);
        }
        // The cast fails with ClassCastException for any non-null input that is not an
        // ApiException.
        return NickSignupFragment.isPasswordError((ApiException) obj);
    }
}
