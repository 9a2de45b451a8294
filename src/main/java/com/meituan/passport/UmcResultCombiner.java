/*
 * A two-argument RxJava function that joins two String inputs with the UmcResult fixed at
 * construction. It returns what LoginTabFragment.access$7600 builds for the held fragment.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.UmcResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UmcResultCombiner implements rx.functions.Func2 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;
    private final UmcResult umcResult;

    UmcResultCombiner(LoginTabFragment presenter, UmcResult umcResult) {
        this.presenter = presenter;
        this.umcResult = umcResult;
    }

    @Override
    public final Object call(Object first, Object second) {
        // When a Robust patch supports this method, its return value replaces the fragment
        // helper's.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{first, second}, this, this.redirector, false, 2485)) {
            return PatchProxy.accessDispatch(new Object[]{first, second}, this, this.redirector, false, 2485);
        }
        // The stored UmcResult comes before first and second, in that order. Non-String inputs
        // fail the casts, while nulls pass through.
        return LoginTabFragment.access$7600(this.presenter, this.umcResult, (String)first, (String)second);
    }
}
