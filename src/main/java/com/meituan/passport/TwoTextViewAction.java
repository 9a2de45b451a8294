/*
 * Passes each emitted value, with the two TextViews bound at construction, to
 * NickSignupFragment.clearPasswords, so one instance always acts on the same pair of views.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TwoTextViewAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final TextView firstView;
    private final TextView secondView;

    TwoTextViewAction(TextView textView, TextView textView2) {
        this.firstView = textView;
        this.secondView = textView2;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3861)) {
            // firstView goes first and secondView second, matching the constructor's argument
            // order. Swapping the constructor arguments swaps which view clearPasswords sees
            // first.
            NickSignupFragment.clearPasswords(this.firstView, this.secondView, obj);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 3861);
    }
}
