/*
 * Maps each CharSequence to whatever LoginFragment2.isPasswordNotEmpty returns, through one
 * stateless instance created at class load.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextConverter implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final TextConverter instance = new TextConverter();

    private TextConverter() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object text) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 2453)) {
            return PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 2453);
        }
        // CharSequence covers String and Android editable text; other values throw
        // ClassCastException here.
        return LoginFragment2.isPasswordNotEmpty((CharSequence) text);
    }
}
