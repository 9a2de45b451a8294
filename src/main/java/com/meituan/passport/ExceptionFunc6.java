/*
 * Stateless Rx mapper, obtainable only through getInstance, that hands each ApiException to
 * BindPhoneActivity.access$6500 and returns its result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ExceptionFunc6 implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final ExceptionFunc6 INSTANCE = new ExceptionFunc6();

    private ExceptionFunc6() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 3074)) {
            // A claiming patch supplies the result instead. Without one, a non-ApiException input
            // throws ClassCastException before the accessor is reached.
            return PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 3074);
        }
        return BindPhoneActivity.access$6500((ApiException) result);
    }
}
