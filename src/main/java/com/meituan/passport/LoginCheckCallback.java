/*
 * Lets back-press handling ask the fragment first. The result is whatever dismissSsoPopupIfShowing
 * returns for the held fragment.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginCheckCallback implements LoginActivity.BackPressHandler {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    LoginCheckCallback(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean handleBackPress() {
        if (this.redirector != null && PatchProxy.isSupport(new Object[0], this, this.redirector, false, 3278)) {
            // The patch result is unboxed from Boolean, so a null from the patch would throw
            // NullPointerException.
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, this.redirector, false, 3278);
        }
        return this.presenter.dismissSsoPopupIfShowing();
    }
}
