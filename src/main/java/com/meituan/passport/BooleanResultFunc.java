/*
 * Maps each incoming value to a Boolean by casting it to b and boxing what its isOnNext() returns.
 * The single instance is built in the static initializer and shared by every caller, since the
 * class keeps no per-call state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class BooleanResultFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final BooleanResultFunc instance;

    static {
        instance = new BooleanResultFunc();
    }

    private BooleanResultFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // If a patch is held in quickRedirect and PatchProxy.isSupport accepts these arguments,
        // the dispatched value is returned and the cast below never runs.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 4172)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 4172);
        }
        return Boolean.valueOf(((b) obj).isOnNext());
    }
}
