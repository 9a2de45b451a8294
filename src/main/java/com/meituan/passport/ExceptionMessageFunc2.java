/*
 * Single-instance Rx mapper from an ApiException to the value BindPhoneActivity.access$4400
 * returns for it. It holds no state of its own.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ExceptionMessageFunc2 implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final ExceptionMessageFunc2 INSTANCE = new ExceptionMessageFunc2();

    private ExceptionMessageFunc2() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object error) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 2473)) {
            // When a patch is installed and claims this call, the patch's return value goes
            // downstream and the accessor is never reached.
            return PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, 2473);
        }
        return BindPhoneActivity.access$4400((ApiException) error);
    }
}
