/*
 * Shared, stateless Rx mapper that turns each submitted password text into true via
 * ResetPasswordFragment.progressShown. On the reset screen, every accepted submit therefore pushes
 * a show signal onto the progress stream.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConstantTrueFunction implements rx.functions.Func1<CharSequence, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ConstantTrueFunction instance = new ConstantTrueFunction();

    private ConstantTrueFunction() {
    }

    public static rx.functions.Func1<CharSequence, Boolean> getInstance() {
        return instance;
    }

    @Override
    public Boolean call(CharSequence t) {
        // If a redirect is installed and supports this method, its result replaces the constant
        // below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 2591)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 2591);
        }
        return ResetPasswordFragment.progressShown(t);
    }
}
