/*
 * Shared stateless function that maps each String to the result of
 * CaptchaDialog.isCaptchaNotEmpty.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  StringFunc2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private StringFunc2() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final StringFunc2 instance = new StringFunc2();

    @Override
    public final Object call(final Object s) {
        // The cast lets null through to isCaptchaNotEmpty; any other non-String value throws
        // ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 2701) ? (Object) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 2701) : CaptchaDialog.isCaptchaNotEmpty((String) s);
    }
}
