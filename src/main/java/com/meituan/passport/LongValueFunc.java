/*
 * Shared, stateless Rx mapper that casts each value to Long and returns
 * BindPhoneActivity.access$4500's result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class LongValueFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private LongValueFunc() {
    }

    /**
     * Declared after the constructor but still built during class initialisation, before
     * getInstance can run, so getInstance never returns null.
     */
    private static final LongValueFunc INSTANCE = new LongValueFunc();

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object length) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{length}, this, patchRedirect, false, 3854)) {
            return PatchProxy.accessDispatch(new Object[]{length}, this, patchRedirect, false, 3854);
        }
        return BindPhoneActivity.access$4500((Long) length);
    }
}
