/*
 * Stateless Func1 that maps each emitted Long through the static BindPhoneActivity.access$8600.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongFuncB implements rx.functions.Func1 {
    /**
     * Null unless a patch is installed; while it is null, call always runs the built-in forward.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final LongFuncB instance = new LongFuncB();

    private LongFuncB() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // A null Long passes the cast unchanged, while any other type throws.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2277)) ? BindPhoneActivity.access$8600((Long) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 2277);
    }
}
