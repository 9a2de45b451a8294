/*
 * Binds a PresenterHelper at construction and passes it, together with each emitted value, to
 * PresenterHelper.processB, returning whatever that call yields.
 */
package com.meituan.passport;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PresenterProcessFuncB implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final PresenterHelper presenter;

    PresenterProcessFuncB(PresenterHelper presenterHelper) {
        this.presenter = presenterHelper;
    }

    @Override
    public final Object call(Object o) {
        // An accepted patch short-circuits the call with its dispatched result.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 3434)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, 3434);
        }
        // The value goes on uncast, so this method itself raises no ClassCastException for any
        // input.
        return PresenterHelper.processB(this.presenter, o);
    }
}
