package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton. Unlike ValueExtractor2, it reads no field itself and leaves the whole rx.Notification
 * to access$3200.
 */
public final class ResponseExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ResponseExtractor INSTANCE = new ResponseExtractor();

    private ResponseExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3249)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3249);
        }
        // An input that is not an rx.Notification throws ClassCastException here.
        return NickSignupFragment.isOtherError((rx.Notification) obj);
    }
}
