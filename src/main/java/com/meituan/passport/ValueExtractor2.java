package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The body is the same as ErrorExtractor.call. Both return the b_3 field of the incoming rx.b.
 */
public final class ValueExtractor2 implements rx.functions.e {
    public static ChangeQuickRedirect redirect;
    private static final ValueExtractor2 INSTANCE = new ValueExtractor2();

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3525)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3525);
        }
        // No null check, so a null input throws NullPointerException.
        return ((rx.b) obj).b_3;
    }

    private ValueExtractor2() {
    }

    public static rx.functions.e getInstance() {
        return INSTANCE;
    }
}
