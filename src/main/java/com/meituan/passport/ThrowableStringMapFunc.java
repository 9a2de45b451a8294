/*
 * Rx Func1 that maps each emitted Throwable, together with two strings fixed at construction,
 * through presenter.handleErrorPair and returns its result. It suits error-mapping steps that need
 * fixed context beside the error.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThrowableStringMapFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginScreens.UserPresenter presenter;
    /**
     * Both strings are set once, first before second, matching handleErrorPair's parameter order.
     */
    private final String second;
    private final String first;

    ThrowableStringMapFunc(LoginScreens.UserPresenter presenter, String first, String second) {
        this.presenter = presenter;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call(Object error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 3793)) {
            return PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 3793);
        }
        // The strings go before the error. An emission that is not a Throwable throws
        // ClassCastException here.
        return presenter.handleErrorPair(first, second, (Throwable) error);
    }
}
