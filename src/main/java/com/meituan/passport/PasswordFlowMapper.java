/*
 * Rx Func1 holding one ResetPasswordFragment that forwards each item, uncast, to
 * ResetPasswordFragment.passwordsNotEqualTip with that fragment and returns the result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PasswordFlowMapper implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private final ResetPasswordFragment resetFragment;

    PasswordFlowMapper(ResetPasswordFragment resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public final Object call(Object pair) {
        // No cast is made here, so an item of any type reaches passwordsNotEqualTip as a plain
        // Object.
        return PatchProxy.isSupport(new Object[]{pair}, this, quickRedirect, false, 2675) ? PatchProxy.accessDispatch(new Object[]{pair}, this, quickRedirect, false, 2675) : ResetPasswordFragment.passwordsNotEqualTip(this.resetFragment, pair);
    }
}
