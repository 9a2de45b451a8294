/*
 * Turns each challenge String into the result of CaptchaApi.captcha, wrapping the one CaptchaApi
 * given at construction as an Rx Func1.
 */
package com.meituan.passport;

import com.meituan.passport.api.CaptchaApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptchaFetcher implements rx.functions.Func1 {

    private final CaptchaApi captchaApi;

    CaptchaFetcher(final CaptchaApi captchaApi) {
        this.captchaApi = captchaApi;
    }

    @Override
    public final Object call(final Object challenge) {
        // Unless PatchProxy claims the call, the challenge is cast to String, so any other type
        // throws ClassCastException before the API is reached.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{challenge}, this, changeQuickRedirect, false, 2544) ? PatchProxy.accessDispatch(new Object[]{challenge}, this, changeQuickRedirect, false, 2544) : captchaApi.captcha((String) challenge);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
