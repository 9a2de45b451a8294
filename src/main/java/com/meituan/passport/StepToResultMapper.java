/*
 * Maps each SignupForm through NickSignupFragment.isPasswordValid, using one shared stateless
 * instance from getInstance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StepToResultMapper implements rx.functions.Func1 {

    private StepToResultMapper() {
    }

    @Override
    public final Object call(final Object step) {
        // A non-SignupForm input throws ClassCastException unless PatchProxy claims the call
        // first; a null step passes the cast.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{step}, this, changeQuickRedirect, false, 3672) ? PatchProxy.accessDispatch(new Object[]{step}, this, changeQuickRedirect, false, 3672) : NickSignupFragment.isPasswordValid((NickSignupFragment.SignupForm) step);
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final StepToResultMapper instance = new StepToResultMapper();
    public static ChangeQuickRedirect changeQuickRedirect;
}
