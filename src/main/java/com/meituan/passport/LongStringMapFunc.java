/*
 * Rx Func1 that pairs each emitted Long with two strings fixed at construction and returns the
 * result of presenter.handleLongPair. Each instance is bound to one presenter and one pair of
 * strings.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongStringMapFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginScreens.UserPresenter presenter;
    /**
     * second and first never change after construction. handleLongPair receives first, then
     * second, then the count.
     */
    private final String second;
    private final String first;

    LongStringMapFunc(LoginScreens.UserPresenter presenter, String first, String second) {
        this.presenter = presenter;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call(Object count) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 2271)) {
            return PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 2271);
        }
        // An emission that is not a Long throws ClassCastException before handleLongPair runs.
        return presenter.handleLongPair(first, second, (Long) count);
    }
}
