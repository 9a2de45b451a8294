package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton over rx.Notification values. getInstance always returns the same object.
 */
public final class ResponseMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4111)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4111);
        }
        // An input that is not an rx.Notification throws ClassCastException here. Null is passed on
        // unchecked.
        return NickSignupFragment.isApiError((rx.Notification) obj);
    }
}
