/*
 * Stateless Func2 that combines two Boolean emissions through the static
 * BindPhoneActivity.access$7900 and returns its result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanCombineFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created once when the class loads. getInstance returns this same object on every call, and
     * it holds no per-use state.
     */
    private static final BooleanCombineFunc instance = new BooleanCombineFunc();

    private BooleanCombineFunc() {
    }

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func2
    public final Object call(Object obj, Object obj2) {
        // Both arguments must be Boolean, or the cast throws ClassCastException.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj, obj2}, this, patchRedirect, false, 2996)) ? BindPhoneActivity.access$7900((Boolean) obj, (Boolean) obj2) : PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, patchRedirect, false, 2996);
    }
}
