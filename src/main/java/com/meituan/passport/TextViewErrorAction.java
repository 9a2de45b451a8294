/*
 * Passes each ApiException from an Rx stream, with the TextView bound at construction, to
 * NickSignupFragment.focusUsername.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextViewErrorAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final TextView textView;

    TextViewErrorAction(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void call(Object obj) {
        // The local body runs when no patch exists or the patch does not support this call, and it
        // returns before the void dispatch below.
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3540)) {
            NickSignupFragment.focusUsername(this.textView, (ApiException) obj);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 3540);
    }
}
