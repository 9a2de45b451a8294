/*
 * Rx Func1 for error streams that maps each Throwable, together with a tag string fixed at
 * construction, to the value of presenter.handleErrorTag.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThrowableMapFunc2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginScreens.UserPresenter presenter;
    /**
     * Passed unchanged on every call, so every error mapped by this instance carries the same tag.
     */
    private final String tag;

    ThrowableMapFunc2(LoginScreens.UserPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    @Override
    public final Object call(Object error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 3636)) {
            return PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 3636);
        }
        // The tag goes first, then the error. A non-Throwable emission fails the cast.
        return presenter.handleErrorTag(tag, (Throwable) error);
    }
}
