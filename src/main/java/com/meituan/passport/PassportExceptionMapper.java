/*
 * A shared, stateless Func1 that casts its input to ApiException and returns whatever
 * LoginTabFragment.access$6800 produces for it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PassportExceptionMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    /**
     * One instance is created eagerly at class load and handed out by getInstance.
     */
    private static final PassportExceptionMapper instance = new PassportExceptionMapper();

    private PassportExceptionMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        // A supporting Robust patch returns its own result in place of the helper's.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3514)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 3514);
        }
        // Any input that is not an ApiException, including a plain Throwable, fails this cast.
        return LoginTabFragment.access$6800((com.meituan.passport.exception.ApiException)value);
    }
}
