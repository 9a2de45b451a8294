/*
 * Single-instance Rx mapper from a Long to BindPhoneActivity.access$4600's result. It keeps no
 * fields, so one object serves every stream.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class LongMapFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final LongMapFunc INSTANCE = new LongMapFunc();

    private LongMapFunc() {

    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object seconds) {
        // A claiming patch takes over. Otherwise non-Long input fails the cast below.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{seconds}, this, patchRedirect, false, 2310)) {
            return PatchProxy.accessDispatch(new Object[]{seconds}, this, patchRedirect, false, 2310);
        }
        return BindPhoneActivity.access$4600((Long) seconds);
    }
}
