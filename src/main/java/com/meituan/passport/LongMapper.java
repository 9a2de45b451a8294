package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton; getInstance always returns the same object.
 */
public final class LongMapper implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final LongMapper INSTANCE = new LongMapper();

    private LongMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Input must be a Long or null; any other type throws ClassCastException here.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3313)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3313)
                : LoginFragment.access$5200((Long) value);
    }
}
