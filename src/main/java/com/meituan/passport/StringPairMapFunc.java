/*
 * Rx Func2 that combines two emitted Strings with two strings fixed at construction and returns
 * presenter.handleStringPair. The fixed pair goes first, then the emitted pair.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringPairMapFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginScreens.UserPresenter presenter;
    private final String second;
    /**
     * Fixed per instance. The call parameters below reuse the same names, so only the this. prefix
     * reaches these fields.
     */
    private final String first;

    StringPairMapFunc(LoginScreens.UserPresenter presenter, String first, String second) {
        this.presenter = presenter;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call(Object first, Object second) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 3520)) {
            return PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 3520);
        }
        // The fields go first (this.first, this.second), then the emitted values. Dropping the
        // prefixes would pass the emitted strings twice, uncast.
        return presenter.handleStringPair(this.first, this.second, (String) first, (String) second);
    }
}
