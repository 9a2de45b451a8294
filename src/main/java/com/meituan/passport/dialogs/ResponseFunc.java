/*
 * Shared stateless function that maps each rx.Notification to the result of
 * CaptchaDialog.isFinished.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  ResponseFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ResponseFunc() {
    }

    /**
     * The instance field is final and set at class initialization, so every caller gets the same
     * object.
     */
    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final ResponseFunc instance = new ResponseFunc();

    /**
     * A null value survives the cast and reaches isFinished as null, so that method must cope with
     * null notifications.
     */
    @Override
    public final Object call(final Object response) {
        // Values must be rx.Notification or null; other types throw ClassCastException before
        // CaptchaDialog.access$2000 runs.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 2746) ? (Object) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 2746) : CaptchaDialog.isFinished((rx.Notification) response);
    }
}
