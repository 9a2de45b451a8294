/*
 * Maps each request string to the result of CaptchaDialog.retryWithCaptcha. It supplies a Func1
 * and a FragmentActivity, both fixed at construction, on every call.
 */
package com.meituan.passport.dialogs;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  StringFragmentFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This function is passed on unchanged to retryWithCaptcha as its first argument.
     */
    private final rx.functions.Func1 func;

    private final FragmentActivity activity;

    StringFragmentFunc(final rx.functions.Func1 func, final FragmentActivity activity) {
        this.func = func;
        this.activity = activity;
    }

    @Override
    public final Object call(final Object request) {
        // The arguments go in the order func, activity, request; the request is cast to String, so
        // non-String values throw ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 2859) ? (Object) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 2859) : CaptchaDialog.retryWithCaptcha(this.func, this.activity, (String) request);
    }
}
