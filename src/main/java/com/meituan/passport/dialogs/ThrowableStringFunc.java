/*
 * Maps each Throwable to the result of CaptchaDialog.requestCaptchaBackup.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  ThrowableStringFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This string is fixed at construction and sent unchanged with every error.
     */
    private final String text;

    ThrowableStringFunc(final String text) {
        this.text = text;
    }

    @Override
    public final Object call(final Object throwable) {
        // The value is cast to Throwable, so any other type throws ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 2814) ? (Object) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, 2814) : CaptchaDialog.requestCaptchaBackup(this.text, (Throwable) throwable);
    }
}
