/*
 * Shared Rx mapper that casts each error to ApiException and returns whatever
 * BindPhoneActivity.access$6300 produces for it.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ExceptionFunc5 implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * One instance is created at class initialisation. It holds no fields, so the same object
     * serves every subscriber.
     */
    private static final ExceptionFunc5 INSTANCE = new ExceptionFunc5();

    private ExceptionFunc5() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object bindError) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{bindError}, this, patchRedirect, false, 3143)) {
            return PatchProxy.accessDispatch(new Object[]{bindError}, this, patchRedirect, false, 3143);
        }
        return BindPhoneActivity.access$6300((ApiException) bindError);
    }
}
