/*
 * Maps each Throwable to the result of CaptchaDialog.handleRetryError. It supplies a
 * FragmentActivity and a Func1, both fixed at construction.
 */
package com.meituan.passport.dialogs;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  ThrowableFragmentFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FragmentActivity activity;

    /**
     * This function is passed on to handleRetryError after the activity.
     */
    private final rx.functions.Func1 func;

    ThrowableFragmentFunc(final FragmentActivity activity, final rx.functions.Func1 func) {
        this.activity = activity;
        this.func = func;
    }

    @Override
    public final Object call(final Object throwable) {
        // The activity comes first here, the reverse of StringFragmentFunc's order; a value that
        // is not a Throwable throws ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 2741) ? (Object) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, 2741) : CaptchaDialog.handleRetryError(this.activity, this.func, (Throwable) throwable);
    }
}
