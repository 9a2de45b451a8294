/*
 * Binds a NickSignupFragment and its SignupForm at construction, then for two Strings returns
 * NickSignupFragment.signUpByNick on that fragment, form and both strings; its Func2 shape matches
 * the combiner that ObservableCombiners.loadWithPlugins takes.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StepCombiner implements rx.functions.Func2 {

    private final NickSignupFragment loginController;
    private final NickSignupFragment.SignupForm loginStep;

    StepCombiner(NickSignupFragment loginController, NickSignupFragment.SignupForm loginStep) {
        this.loginController = loginController;
        this.loginStep = loginStep;
    }

    @Override
    public final Object call(Object s, Object challenge) {
        // Both arguments are cast to String, so other types throw ClassCastException, while null
        // values pass straight through to signUpByNick.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s, challenge}, this, changeQuickRedirect, false, 4061) ? PatchProxy.accessDispatch(new Object[]{s, challenge}, this, changeQuickRedirect, false, 4061) : NickSignupFragment.signUpByNick(loginController, loginStep, (String) s, (String) challenge);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
