package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The body is the same as ValueExtractor2.call. Both return the b_3 field of the incoming rx.Notification
 * unchanged.
 */
public final class ErrorExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ErrorExtractor INSTANCE = new ErrorExtractor();

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4205)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4205);
        }
        // A null input throws NullPointerException here.
        return ((rx.Notification) obj).getThrowable();
    }

    private ErrorExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
}
