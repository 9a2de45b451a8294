/*
 * Singleton that sends each ApiException through LoginPresenter.mapError and returns its result.
 * It keeps no state, so the one instance from the static initializer can be shared across every
 * stream that needs it.
 */
package com.meituan.passport;

import com.meituan.passport.SmsVerifyFragment.LoginPresenter;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ExceptionMapperB implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final ExceptionMapperB instance;

    static {
        instance = new ExceptionMapperB();
    }

    private ExceptionMapperB() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object exception) {
        // With a patch installed and accepted, the dispatched value is returned and mapError is
        // skipped.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, this, quickRedirect, false, 4194)) {
            return PatchProxy.accessDispatch(new Object[]{exception}, this, quickRedirect, false, 4194);
        }
        // Other exception types throw ClassCastException at this cast; null passes through to
        // mapError.
        return LoginPresenter.mapError((ApiException) exception);
    }
}
