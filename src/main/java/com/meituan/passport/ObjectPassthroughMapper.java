/*
 * Hands each emitted value, without any cast, to NickSignupFragment.captchaLoading and returns its
 * result. getInstance always gives the same instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObjectPassthroughMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ObjectPassthroughMapper INSTANCE = new ObjectPassthroughMapper();

    private ObjectPassthroughMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3857)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3857);
        }
        // Because no cast happens here, any type, null included, reaches captchaLoading, and its
        // return value is passed downstream as is.
        return NickSignupFragment.captchaLoading(obj);
    }
}
