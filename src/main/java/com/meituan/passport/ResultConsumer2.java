/*
 * Rx Action1 tied to one ResetPasswordFragment that passes each emitted Result to
 * ResetPasswordFragment.onResetSuccess for that fragment.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ResultConsumer2 implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    private final ResetPasswordFragment resetFragment;

    ResultConsumer2(ResetPasswordFragment resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public final void call(Object result) {
        // When a PatchProxy patch is present, the patch handles the item. Otherwise anything other
        // than a Result fails the cast with ClassCastException.
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, 2526)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, quickRedirect, false, 2526);
        } else {
            ResetPasswordFragment.onResetSuccess(this.resetFragment, (Result) result);
        }
    }
}
