/*
 * Passes each ApiException, together with the AutoCompleteTextView captured at construction, to
 * LoginFragment2.focusPassword.
 */
package com.meituan.passport;

import android.widget.AutoCompleteTextView;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextViewErrorHandler implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final AutoCompleteTextView textView;

    TextViewErrorHandler(AutoCompleteTextView autoCompleteTextView) {
        this.textView = autoCompleteTextView;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2530)) {
            // The view is the only captured state. No fragment instance is held, so the static
            // call receives the view directly.
            LoginFragment2.focusPassword(this.textView, (ApiException) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 2530);
        }
    }
}
