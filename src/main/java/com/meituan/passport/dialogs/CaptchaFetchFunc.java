/*
 * Carries an AsyncStringLoader and a CaptchaApi, both fixed at construction, into every call. Each
 * incoming captcha id is handed with them to CaptchaDialog.fetchCaptcha, and that result is
 * returned.
 */
package com.meituan.passport.dialogs;

import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.plugins.AsyncStringLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  CaptchaFetchFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final AsyncStringLoader hostPlugin;
    private final CaptchaApi captchaApi;

    CaptchaFetchFunc(final AsyncStringLoader hostPlugin, final CaptchaApi captchaApi) {
        this.hostPlugin = hostPlugin;
        this.captchaApi = captchaApi;
    }

    @Override
    public final Object call(final Object captchaId) {
        // The id goes on as a plain Object with no cast, so any type reaches fetchCaptcha; a
        // PatchProxy dispatch result replaces it when isSupport is true.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captchaId}, this, changeQuickRedirect, false, 2807) ? (Object) PatchProxy.accessDispatch(new Object[]{captchaId}, this, changeQuickRedirect, false, 2807) : CaptchaDialog.fetchCaptcha(hostPlugin, captchaApi, captchaId);
    }
}
