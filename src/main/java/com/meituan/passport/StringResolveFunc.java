/*
 * Stateless singleton Func1 that returns UserManager.isNotEmpty for a String, giving a predicate
 * for filtering a string stream.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class StringResolveFunc implements Func1 {

    private static final StringResolveFunc INSTANCE = new StringResolveFunc();

    private StringResolveFunc() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object call(final Object obj) {
        // The input must be a String or null, and the result comes wholly from
        // UserManager.isNotEmpty.
        return changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3566) ? UserManager.isNotEmpty((String) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 3566);
    }
}
