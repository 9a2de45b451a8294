package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ValueExtractorOne implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ValueExtractorOne instance = new ValueExtractorOne();

    private ValueExtractorOne() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Reads field b_3 directly, so a null obj throws NullPointerException and a non-rx.Notification
        // throws ClassCastException. Patch id is 3674.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3674)) ? ((rx.Notification) obj).getThrowable() : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3674);
    }
}
