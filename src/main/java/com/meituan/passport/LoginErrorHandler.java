/*
 * Maps a Throwable from an RxJava stream to the value LoginTabFragment.access$7500 produces for
 * the fragment held since construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginErrorHandler implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    LoginErrorHandler(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object value) {
        // A supporting Robust patch supplies the result instead, and the fragment is not called.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 2401)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 2401);
        }
        // A non-Throwable input fails the cast with ClassCastException.
        return LoginTabFragment.access$7500(this.presenter, (Throwable)value);
    }
}
