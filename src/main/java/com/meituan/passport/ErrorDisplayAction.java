/*
 * Reacts to an ApiException by passing it, with the EditText captured at construction, to
 * NickSignupFragment.clearCaptchaOnError; it returns nothing and serves as an Rx Action1 callback.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorDisplayAction implements rx.functions.Action1 {

    private final EditText editText;

    ErrorDisplayAction(final EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void call(final Object apiException) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, 3602)) {
            PatchProxy.accessDispatchVoid(new Object[]{apiException}, this, changeQuickRedirect, false, 3602);
        } else {
            // The cast requires an ApiException, so any other error type throws ClassCastException
            // instead of reaching the fragment.
            NickSignupFragment.clearCaptchaOnError(editText, (ApiException) apiException);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
