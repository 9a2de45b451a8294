/*
 * Shared stateless function that maps each rx.Notification to the result of
 * CaptchaDialog.markLoaded.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  ResponseFunc2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ResponseFunc2() {
    }

    /**
     * Returns the single instance created at class initialization.
     */
    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final ResponseFunc2 instance = new ResponseFunc2();

    /**
     * A null value passes the cast and reaches markLoaded as null, and any PatchProxy dispatch
     * result replaces the local call.
     */
    @Override
    public final Object call(final Object response) {
        // Same cast as ResponseFunc, but routes to CaptchaDialog.access$2100. Non-rx.Notification values
        // throw ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 2750) ? (Object) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 2750) : CaptchaDialog.markLoaded((rx.Notification) response);
    }
}
