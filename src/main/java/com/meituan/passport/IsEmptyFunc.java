/*
 * Stateless singleton Func1 that reports whether a String is null or has zero length, returning a
 * Boolean that works as an rx filter predicate.
 */
package com.meituan.passport;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class IsEmptyFunc implements Func1 {

    private static final IsEmptyFunc INSTANCE = new IsEmptyFunc();

    private IsEmptyFunc() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object call(final Object obj) {
        // TextUtils.isEmpty gives true for both null and a zero-length string, but a string
        // holding only a space gives false.
        return changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3613) ? Boolean.valueOf(TextUtils.isEmpty((String) obj)) : PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 3613);
    }
}
