/*
 * Calls LoginFragment2.clearText with the AutoCompleteTextView captured at construction each time
 * the stream emits.
 */
package com.meituan.passport;

import android.widget.AutoCompleteTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextViewVoidHandler implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final AutoCompleteTextView textView;

    TextViewVoidHandler(AutoCompleteTextView autoCompleteTextView) {
        this.textView = autoCompleteTextView;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3138)) {
            // Only null survives the Void cast, so any non-null emission throws ClassCastException
            // before the view reaches clearText.
            LoginFragment2.clearText(this.textView, (Void) obj);
        } else {
            // This runs only when redirect is set and a patch accepts id 3138. The Void cast is
            // skipped, so a non-null obj reaches the patch without failing.
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 3138);
        }
    }
}
