/*
 * Lets LoginPresenter.mapResult be passed wherever a Func1 is expected, using one instance built
 * in the static initializer.
 */
package com.meituan.passport;

import com.meituan.passport.SmsVerifyFragment.LoginPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

/**
 * Stateless singleton that hands each rx.Notification value to LoginPresenter.mapResult.
 */
public final class ResultMapFunc implements Func1<Object, Object> {
    /**
     * When set, this hook is consulted before every call; when it is null the body always runs.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final ResultMapFunc instance;

    static {
        instance = new ResultMapFunc();
    }

    private ResultMapFunc() {
    }

    /**
     * Returns a raw Func1, so callers get no compile-time check of the input or output types.
     */
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object bVar) {
        // If isSupport accepts the arguments, the patch's value is returned and mapResult is
        // skipped.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bVar}, this, quickRedirect, false, 3642)) {
            return PatchProxy.accessDispatch(new Object[]{bVar}, this, quickRedirect, false, 3642);
        }
        // Non-rx.Notification input throws ClassCastException before mapResult runs; null passes the cast.
        return LoginPresenter.mapResult((b) bVar);
    }
}
