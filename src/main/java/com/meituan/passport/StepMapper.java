/*
 * Maps each SignupForm to the result of NickSignupFragment.requestSignUp for the fragment captured
 * at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StepMapper implements rx.functions.Func1 {

    private final NickSignupFragment loginController;

    StepMapper(final NickSignupFragment loginController) {
        this.loginController = loginController;
    }

    @Override
    public final Object call(final Object s) {
        // The input must be a NickSignupFragment.SignupForm; other types throw ClassCastException
        // unless PatchProxy claims the call first.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 3577) ? PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 3577) : NickSignupFragment.requestSignUp(loginController, (NickSignupFragment.SignupForm) s);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
