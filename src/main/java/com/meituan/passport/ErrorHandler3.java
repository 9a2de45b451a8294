/*
 * Rx Func1 tied to one ResetPasswordFragment that maps each Throwable to the value of
 * ResetPasswordFragment.otherErrorTip for that fragment.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ErrorHandler3 implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private final ResetPasswordFragment resetFragment;

    ErrorHandler3(ResetPasswordFragment resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public final Object call(Object throwable) {
        // The fragment is passed explicitly because otherErrorTip is static. Items that are not a
        // Throwable fail the cast.
        return PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, 3431) ? PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, 3431) : ResetPasswordFragment.otherErrorTip(this.resetFragment, (Throwable) throwable);
    }
}
