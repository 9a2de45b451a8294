/*
 * Rx mapping function bound to a list given at construction. Each ApiException is passed, together
 * with that same list, to BindPhoneActivity.access$3300, and the accessor's result is emitted.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListFilterFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored by reference, not copied, so every call sees the list's current contents, including
     * changes the caller makes later.
     */
    private final List items;

    ListFilterFunc(List items) {
        this.items = items;
    }

    @Override
    public Object call(Object apiException) {
        // PatchProxy handles the call for id 2286 when changeQuickRedirect is set. Otherwise a
        // non-ApiException item throws ClassCastException.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, 2286)) {
            return PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, 2286);
        }
        return BindPhoneActivity.access$3300(items, (ApiException) apiException);
    }
}
