package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds the fragment it was built with and passes it along with each Throwable.
 */
public final class ThrowableMapper implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginFragment owner;

    ThrowableMapper(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object value) {
        // Any Throwable subtype passes; non-Throwable input throws ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3190)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3190)
                : LoginFragment.access$6900(this.owner, (Throwable) value);
    }
}
