/*
 * Binds a PresenterHelper at construction and passes it, together with each emitted value, to
 * PresenterHelper.process, returning that method's result.
 */
package com.meituan.passport;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PresenterProcessFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final PresenterHelper presenter;

    PresenterProcessFunc(PresenterHelper presenterHelper) {
        this.presenter = presenterHelper;
    }

    @Override
    public final Object call(Object o) {
        // A patch accepted by isSupport returns its own value and process is never called.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 3493)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, 3493);
        }
        // No cast is made, so any value, null included, reaches process exactly as emitted.
        return PresenterHelper.process(this.presenter, o);
    }
}
