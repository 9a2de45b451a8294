/*
 * Stateless Rx mapper shared through one instance. It casts each emitted value to Boolean and
 * returns BindPhoneActivity.access$4700's result for it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class BooleanMapFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Built once at class initialisation. The private constructor leaves getInstance as the only
     * source.
     */
    private static final BooleanMapFunc INSTANCE = new BooleanMapFunc();

    private BooleanMapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object isNetworkAvailable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{isNetworkAvailable}, this, patchRedirect, false, 3004)) {
            return PatchProxy.accessDispatch(new Object[]{isNetworkAvailable}, this, patchRedirect, false, 3004);
        }
        return BindPhoneActivity.access$4700((Boolean) isNetworkAvailable);
    }
}
