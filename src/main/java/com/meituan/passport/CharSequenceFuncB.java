/*
 * Stateless Func1 that passes each emitted CharSequence to the static
 * BindPhoneActivity.access$7800 and emits what that returns.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceFuncB implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final CharSequenceFuncB instance = new CharSequenceFuncB();

    private CharSequenceFuncB() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // The shared instance is used for every subscriber, and the cast rejects non-CharSequence
        // input with ClassCastException.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3324)) ? BindPhoneActivity.access$7800((CharSequence) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3324);
    }
}
