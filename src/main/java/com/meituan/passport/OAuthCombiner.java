/*
 * A two-argument RxJava function that joins two String inputs with the OAuthResult fixed at
 * construction. It returns whatever LoginTabFragment.access$7300 builds from them for the held
 * fragment.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthCombiner implements rx.functions.Func2 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;
    private final OAuthResult oAuthResult;

    OAuthCombiner(LoginTabFragment presenter, OAuthResult oAuthResult) {
        this.presenter = presenter;
        this.oAuthResult = oAuthResult;
    }

    @Override
    public final Object call(Object first, Object second) {
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{first, second}, this, this.redirector, false, 2650)) {
            return PatchProxy.accessDispatch(new Object[]{first, second}, this, this.redirector, false, 2650);
        }
        // The stored OAuthResult precedes first and second, in that order. Non-String inputs fail
        // the casts, while null inputs pass through.
        return LoginTabFragment.access$7300(this.presenter, this.oAuthResult, (String)first, (String)second);
    }
}
