/*
 * Stateless Func1 that maps each emitted Long through the static BindPhoneActivity.access$8500.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongFuncA implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A single object shared by every getInstance caller; it has no instance fields.
     */
    private static final LongFuncA instance = new LongFuncA();

    private LongFuncA() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // Input that is not a Long throws on the cast.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3054)) ? BindPhoneActivity.access$8500((Long) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3054);
    }
}
