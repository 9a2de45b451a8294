/*
 * Turns each captcha id into the result of CaptchaDialog.requestCaptcha, using the CaptchaApi
 * given at construction.
 */
package com.meituan.passport.dialogs;

import com.meituan.passport.api.CaptchaApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  CaptchaStringFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CaptchaApi captchaApi;

    CaptchaStringFunc(final CaptchaApi captchaApi) {
        this.captchaApi = captchaApi;
    }

    @Override
    public final Object call(final Object captchaId) {
        // The id is cast to String, so a null passes through but any other type throws
        // ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captchaId}, this, changeQuickRedirect, false, 2831) ? (Object) PatchProxy.accessDispatch(new Object[]{captchaId}, this, changeQuickRedirect, false, 2831) : CaptchaDialog.requestCaptcha(this.captchaApi, (String) captchaId);
    }
}
