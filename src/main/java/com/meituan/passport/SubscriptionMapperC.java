package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton; getInstance always returns the same shared object.
 */
public final class SubscriptionMapperC implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SubscriptionMapperC INSTANCE = new SubscriptionMapperC();

    private SubscriptionMapperC() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Only an rx.Notification or null gets through the cast; other types throw ClassCastException here.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2628)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2628)
                : LoginFragment.access$5900((rx.Notification) value);
    }
}
