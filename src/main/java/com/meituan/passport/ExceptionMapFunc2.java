/*
 * Singleton that hands each ApiException to PresenterHelper.mapException and returns the mapped
 * result. The shared instance is built in the static initializer, so getInstance is cheap to call
 * from any stream setup.
 */
package com.meituan.passport;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ExceptionMapFunc2 implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final ExceptionMapFunc2 instance;

    static {
        instance = new ExceptionMapFunc2();
    }

    private ExceptionMapFunc2() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object exception) {
        // An installed patch that isSupport accepts returns its own value in place of
        // mapException's.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, this, quickRedirect, false, 3135)) {
            return PatchProxy.accessDispatch(new Object[]{exception}, this, quickRedirect, false, 3135);
        }
        // The upstream must emit ApiException or null; any other Throwable fails this cast with
        // ClassCastException.
        return PresenterHelper.mapException((ApiException) exception);
    }
}
