/*
 * Rx Func2 that combines two String emissions with the captured activity through
 * BindPhoneActivity.access$8700 and emits the result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringPairFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;

    StringPairFunc(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override // rx.functions.Func2
    public final Object call(Object obj, Object obj2) {
        // Both inputs are cast to String, so a non-String CharSequence throws ClassCastException.
        // Text streams feeding this must therefore already emit String.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj, obj2}, this, patchRedirect, false, 2975)) ? BindPhoneActivity.access$8700(this.activity, (String) obj, (String) obj2) : PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, patchRedirect, false, 2975);
    }
}
