/*
 * Tests each ApiException from an Rx stream against the List given at construction by calling
 * NickSignupFragment.isCodeIn with both.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListFilter implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    /**
     * The list is stored by reference, so later changes to the caller's list are seen by later
     * calls.
     */
    private final List items;

    ListFilter(List list) {
        this.items = list;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2466)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2466);
        }
        return NickSignupFragment.isCodeIn(this.items, (ApiException) obj);
    }
}
