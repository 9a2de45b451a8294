/*
 * Single-instance Rx mapper that passes each rx.Notification whole to
 * BindPhoneActivity.access$4200 and returns that result downstream.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class RxResultMapper implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final RxResultMapper INSTANCE = new RxResultMapper();

    private RxResultMapper() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object rxResult) {
        // A claiming patch replaces this path. Otherwise a non-Notification input throws
        // ClassCastException at the cast below.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{rxResult}, this, patchRedirect, false, 2293)) {
            return PatchProxy.accessDispatch(new Object[]{rxResult}, this, patchRedirect, false, 2293);
        }
        return BindPhoneActivity.access$4200((rx.Notification) rxResult);
    }

}
