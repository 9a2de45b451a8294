/*
 * Maps a Throwable to whatever LoginTabFragment.access$7700 returns for the fragment held since
 * construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UmcErrorHandler implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    UmcErrorHandler(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object value) {
        // A Robust patch that supports this method supplies the result, and the fragment is not
        // called.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3496)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 3496);
        }
        // An input that is not a Throwable fails the cast.
        return LoginTabFragment.access$7700(this.presenter, (Throwable)value);
    }
}
