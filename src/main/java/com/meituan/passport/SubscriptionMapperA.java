package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton; getInstance always returns the same object.
 */
public final class SubscriptionMapperA implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SubscriptionMapperA INSTANCE = new SubscriptionMapperA();

    private SubscriptionMapperA() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Input must be an rx.Notification or null; other types throw ClassCastException before LoginFragment
        // is called.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3798)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3798)
                : LoginFragment.access$5700((rx.Notification) value);
    }
}
