/*
 * Passes each NickSignupFragment.SignupForm from an Rx stream to isPasswordLengthImproper and
 * returns its result, unless a patch in redirect answers first.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton over a SignupForm. LoginRequestMapper takes the same input but calls
 * arePasswordsNotEqual instead.
 */
public final class UserResultMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final UserResultMapper INSTANCE = new UserResultMapper();

    private UserResultMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        // On the patched path the argument reaches the patch uncast.
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3015)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3015);
        }
        // A non-SignupForm input throws ClassCastException, while null passes the cast and reaches
        // isPasswordLengthImproper.
        return NickSignupFragment.isPasswordLengthImproper((NickSignupFragment.SignupForm) obj);
    }
}
