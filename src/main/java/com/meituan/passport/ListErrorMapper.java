/*
 * Maps each ApiException through LoginFragment2.isUnhandledCode, together with the List given at
 * construction.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListErrorMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    /**
     * The list is stored by reference, so any later change the caller makes to it is seen by every
     * following call.
     */
    private final List items;

    ListErrorMapper(List list) {
        this.items = list;
    }

    @Override
    public final Object call(Object obj) {
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3307)) ? LoginFragment2.isUnhandledCode(this.items, (ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3307);
    }
}
