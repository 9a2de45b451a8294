package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The body is the same as ValueExtractor2.call. Both return the b_3 field of the incoming rx.b
 * unchanged.
 */
public final class ErrorExtractor implements rx.functions.e {
    public static ChangeQuickRedirect redirect;
    private static final ErrorExtractor INSTANCE = new ErrorExtractor();

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4205)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4205);
        }
        // A null input throws NullPointerException here.
        return ((rx.b) obj).b_3;
    }

    private ErrorExtractor() {
    }

    public static rx.functions.e getInstance() {
        return INSTANCE;
    }
}
