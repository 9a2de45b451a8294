/*
 * Maps a Throwable from an RxJava stream to whatever LoginTabFragment.access$6900 returns for the
 * fragment held since construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorHandler2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    ErrorHandler2(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object value) {
        // When a Robust patch supports this method, the patch's result replaces the fragment call.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 2427)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 2427);
        }
        // An input that is not a Throwable fails the cast here.
        return LoginTabFragment.access$6900(this.presenter, (Throwable)value);
    }
}
