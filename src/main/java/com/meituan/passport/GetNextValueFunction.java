package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Returns b_3 unchanged. Callers filter with IsLoginErrorFunction first, so the value can then be
 * cast to ApiException.
 */
public final class GetNextValueFunction implements rx.functions.e<rx.b, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final GetNextValueFunction instance = new GetNextValueFunction();

    private GetNextValueFunction() {
    }

    public static rx.functions.e<rx.b, Object> getInstance() {
        return instance;
    }

    @Override
    public Object call(final rx.b event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2992)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2992);
        }
        return event.b_3;
    }
}
