/*
 * Shared stateless function that maps each String to the result of CaptchaDialog.isResultNotEmpty.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  StringFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private StringFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final StringFunc instance = new StringFunc();

    @Override
    public final Object call(Object s) {
        // A non-String value throws ClassCastException, while null reaches isResultNotEmpty
        // unchanged.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 2809) ? (Object) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 2809) : CaptchaDialog.isResultNotEmpty((String) s);
    }
}
