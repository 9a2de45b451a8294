/*
 * Stateless Rx Func1 that maps each emitted CharSequence to the result of
 * LoginScreens.LoginPresenter.validateInput. One shared instance from getInstance serves all
 * callers.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceFunc3 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final CharSequenceFunc3 instance = new CharSequenceFunc3();

    private CharSequenceFunc3() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object charSequence) {
        // If a redirect is installed and accepts the argument, its result replaces the
        // validateInput call.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, 2433)) {
            return PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, 2433);
        }
        // A value that is not a CharSequence fails the cast with ClassCastException.
        return LoginScreens.LoginPresenter.validateInput((CharSequence) charSequence);
    }
}
