/*
 * Func1 that maps a String, held in the parameter named password, to what
 * UserManager.requestTokenRefresh returns for the captured UserManager, for use as a map or
 * flatMap step.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class StringFunc implements Func1 {

    private final UserManager presenter;

    StringFunc(final UserManager presenter) {
        this.presenter = presenter;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object call(final Object password) {
        // The input must be a String or null, or the cast throws.
        return changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{password}, this, changeQuickRedirect, false, 3945) ? UserManager.requestTokenRefresh(presenter, (String) password) : PatchProxy.accessDispatch(new Object[]{password}, this, changeQuickRedirect, false, 3945);
    }
}
