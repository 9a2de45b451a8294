package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton; getInstance always returns the same object.
 */
public final class SubscriptionMapperF implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SubscriptionMapperF INSTANCE = new SubscriptionMapperF();

    private SubscriptionMapperF() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Input must be an rx.Notification or null; other types throw ClassCastException before LoginFragment
        // is called.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 4309)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 4309)
                : LoginFragment.access$6000((rx.Notification) value);
    }
}
