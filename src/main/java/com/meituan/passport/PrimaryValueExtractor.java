/*
 * Stateless Func1 that takes an rx.Notification and returns the Throwable it carries, mapping a
 * stream of materialized events back to its errors.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PrimaryValueExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final PrimaryValueExtractor instance = new PrimaryValueExtractor();

    /**
     * getThrowable yields null for onNext and onCompleted notifications, so those map to null
     * rather than being dropped.
     */
    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // Returns field b_3 of the incoming rx.Notification directly. Other input types throw on the cast.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2429)) ? ((rx.Notification) obj).getThrowable() : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 2429);
    }

    private PrimaryValueExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }
}
