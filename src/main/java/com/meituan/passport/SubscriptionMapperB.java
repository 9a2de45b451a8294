package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton; the private constructor keeps INSTANCE the only object.
 */
public final class SubscriptionMapperB implements rx.functions.e {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SubscriptionMapperB INSTANCE = new SubscriptionMapperB();

    private SubscriptionMapperB() {
    }

    public static rx.functions.e getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Input must be an rx.b or null; any other type throws ClassCastException before
        // LoginFragment runs.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2532)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2532)
                : LoginFragment.access$5800((rx.b) value);
    }
}
