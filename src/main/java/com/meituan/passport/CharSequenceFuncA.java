/*
 * Stateless Func1 that passes each emitted CharSequence to the static
 * BindPhoneActivity.access$7700 and emits its return value.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceFuncA implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final CharSequenceFuncA instance = new CharSequenceFuncA();

    private CharSequenceFuncA() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // The input is cast to CharSequence, so a String or any other text type is accepted.
        // Anything else throws ClassCastException.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3564)) ? BindPhoneActivity.access$7700((CharSequence) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3564);
    }
}
