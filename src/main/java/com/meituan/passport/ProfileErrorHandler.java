/*
 * Maps a Throwable to the value LoginTabFragment.access$7800 returns for the fragment held since
 * construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProfileErrorHandler implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    ProfileErrorHandler(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object value) {
        // A Robust patch that supports this method supplies the result, and the fragment is
        // skipped.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 4196)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 4196);
        }
        // An input that is not a Throwable fails the cast.
        return LoginTabFragment.access$7800(this.presenter, (Throwable)value);
    }
}
