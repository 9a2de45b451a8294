/*
 * Passes each NickSignupFragment.SignupForm from an Rx stream to arePasswordsNotEqual and returns
 * its result, unless a patch in redirect answers first.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton over a SignupForm. UserResultMapper takes the same input but calls
 * isPasswordLengthImproper instead.
 */
public final class LoginRequestMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final LoginRequestMapper INSTANCE = new LoginRequestMapper();

    private LoginRequestMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        // On the patched path the argument is not cast, so the patch receives it raw.
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4311)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4311);
        }
        // A non-SignupForm input throws ClassCastException, while null passes the cast and is
        // handed on.
        return NickSignupFragment.arePasswordsNotEqual((NickSignupFragment.SignupForm) obj);
    }
}
