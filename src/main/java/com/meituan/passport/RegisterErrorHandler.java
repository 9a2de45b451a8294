/*
 * Maps a Throwable to whatever LoginTabFragment.access$7900 returns for the fragment held since
 * construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RegisterErrorHandler implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    RegisterErrorHandler(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object value) {
        // When a Robust patch supports this method, its result replaces the fragment call.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 4337)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 4337);
        }
        // A non-Throwable input fails this cast with ClassCastException.
        return LoginTabFragment.access$7900(this.presenter, (Throwable)value);
    }
}
