/*
 * Binds a LoginPresenter at construction and returns LoginPresenter.handleThrowable's result for
 * each Throwable it receives.
 */
package com.meituan.passport;

import com.meituan.passport.SmsVerifyFragment.LoginPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ThrowableSetter implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final LoginPresenter holder;

    ThrowableSetter(LoginPresenter loginPresenter) {
        this.holder = loginPresenter;
    }

    @Override
    public final Object call(Object o) {
        // A patch accepted by isSupport supplies the result instead of the body.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 3418)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, 3418);
        }
        // A value of any other type fails this cast with ClassCastException; null passes through.
        return LoginPresenter.handleThrowable(this.holder, (Throwable) o);
    }
}
