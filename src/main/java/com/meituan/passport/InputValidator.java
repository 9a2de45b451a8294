/*
 * Decides whether a NickSignupFragment.SignupForm is complete enough to submit and returns a
 * Boolean for an Rx stream. Two patch hooks apply in turn: this class's redirect, then
 * SignupForm's own changeQuickRedirect for the check itself.
 */
package com.meituan.passport;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InputValidator implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final InputValidator INSTANCE = new InputValidator();

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3075)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3075);
        }
        NickSignupFragment.SignupForm signupForm = (NickSignupFragment.SignupForm) obj;
        // TextUtils.isEmpty is true for null or "", so all four fields must be non-empty, and
        // password and confirmPassword must have the same length. For example, password "abcd"
        // with confirmPassword "abc" gives 4 != 3 and yields false.
        return Boolean.valueOf((NickSignupFragment.SignupForm.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], signupForm, NickSignupFragment.SignupForm.changeQuickRedirect, false, 3665)) ? (TextUtils.isEmpty(signupForm.username) || TextUtils.isEmpty(signupForm.password) || TextUtils.isEmpty(signupForm.confirmPassword) || TextUtils.isEmpty(signupForm.captcha) || signupForm.password.length() != signupForm.confirmPassword.length()) ? false : true : ((Boolean) PatchProxy.accessDispatch(new Object[0], signupForm, NickSignupFragment.SignupForm.changeQuickRedirect, false, 3665)).booleanValue());
    }

    private InputValidator() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
}
