/*
 * Pairs each ApiException with the list given at construction and returns what
 * LoginFragment.access$3400 makes of them, unless a patch answers first.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ExceptionListFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given, not copied, so every call sees later changes to the caller's list.
     */
    private final List items;

    ExceptionListFunc(List items) {
        super();
        this.items = items;
    }

    @Override
    public final Object call(Object value) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2421) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2421) : LoginFragment.access$3400(this.items, ((ApiException)value));
    }
}
