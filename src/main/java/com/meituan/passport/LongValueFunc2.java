/*
 * Single-instance Rx mapper that casts each value to Long and returns the result of
 * BindPhoneActivity.access$5100, an accessor distinct from the other Long mappers' accessors.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class LongValueFunc2 implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final LongValueFunc2 INSTANCE = new LongValueFunc2();

    private LongValueFunc2() {

    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object length) {
        // If a patch claims the call, its result goes downstream and the cast is skipped.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{length}, this, patchRedirect, false, 2489)) {
            return PatchProxy.accessDispatch(new Object[]{length}, this, patchRedirect, false, 2489);
        }
        return BindPhoneActivity.access$5100((Long) length);
    }
}
