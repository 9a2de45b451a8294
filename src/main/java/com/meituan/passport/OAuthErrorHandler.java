/*
 * Maps a Throwable to the value LoginTabFragment.access$7400 returns for the fragment held since
 * construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthErrorHandler implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;

    private final LoginTabFragment presenter;

    OAuthErrorHandler(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object value) {
        // When a Robust patch claims this method, its result is returned and the fragment is not
        // called.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3304)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 3304);
        }
        // An input that is not a Throwable fails the cast.
        return LoginTabFragment.access$7400(this.presenter, (Throwable)value);
    }
}
