package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The body is the same as ErrorExtractor.call. Both return the b_3 field of the incoming rx.Notification.
 */
public final class ValueExtractor2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ValueExtractor2 INSTANCE = new ValueExtractor2();

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3525)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3525);
        }
        // No null check, so a null input throws NullPointerException.
        return ((rx.Notification) obj).getThrowable();
    }

    private ValueExtractor2() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
}
