package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton; the private constructor keeps INSTANCE the only object.
 */
public final class SubscriptionMapperB implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SubscriptionMapperB INSTANCE = new SubscriptionMapperB();

    private SubscriptionMapperB() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Input must be an rx.Notification or null; any other type throws ClassCastException before
        // LoginFragment runs.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2532)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2532)
                : LoginFragment.access$5800((rx.Notification) value);
    }
}
