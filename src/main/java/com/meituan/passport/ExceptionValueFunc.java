/*
 * Shared Rx mapper that casts each error to ApiException and returns
 * BindPhoneActivity.access$5200's result. The private constructor leaves getInstance as the only
 * way to obtain it.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ExceptionValueFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final ExceptionValueFunc INSTANCE = new ExceptionValueFunc();

    private ExceptionValueFunc() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object error) {
        // A claiming patch answers first. Otherwise non-ApiException input throws
        // ClassCastException.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 2995)) {
            return PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, 2995);
        }
        return BindPhoneActivity.access$5200((ApiException) error);

    }
}
