/*
 * Binds a PresenterHelper at construction and returns PresenterHelper.handleError's result for
 * each Throwable it is given.
 */
package com.meituan.passport;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ThrowableMapFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final PresenterHelper presenter;

    ThrowableMapFunc(PresenterHelper presenterHelper) {
        this.presenter = presenterHelper;
    }

    @Override
    public final Object call(Object th) {
        // With a patch installed and accepted, the dispatched value replaces handleError's.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{th}, this, quickRedirect, false, 3151)) {
            return PatchProxy.accessDispatch(new Object[]{th}, this, quickRedirect, false, 3151);
        }
        // A non-Throwable input throws ClassCastException at this cast; null passes unchanged.
        return PresenterHelper.handleError(this.presenter, (Throwable) th);
    }
}
