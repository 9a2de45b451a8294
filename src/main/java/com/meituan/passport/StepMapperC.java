/*
 * Maps each SignupForm through NickSignupFragment.isSubmitting, using one shared stateless
 * instance from getInstance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StepMapperC implements rx.functions.Func1 {

    /**
     * The private constructor leaves the static instance below as the only object of this class.
     */
    private StepMapperC() {
    }

    @Override
    public final Object call(final Object s) {
        // A non-SignupForm input throws ClassCastException unless PatchProxy claims the call
        // first.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 2968) ? PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 2968) : NickSignupFragment.isSubmitting((NickSignupFragment.SignupForm) s);
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final StepMapperC instance = new StepMapperC();
    public static ChangeQuickRedirect changeQuickRedirect;
}
