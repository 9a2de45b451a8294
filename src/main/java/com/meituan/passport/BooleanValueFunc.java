/*
 * Single-instance Rx mapper from one Boolean to whatever BindPhoneActivity.access$5000 returns. It
 * keeps no state, so one shared object serves every stream.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class BooleanValueFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final BooleanValueFunc INSTANCE = new BooleanValueFunc();

    private BooleanValueFunc() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object userCount) {
        // A claiming patch answers instead. Otherwise the cast below fails on non-Boolean input.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{userCount}, this, patchRedirect, false, 2281)) {
            return PatchProxy.accessDispatch(new Object[]{userCount}, this, patchRedirect, false, 2281);
        }
        return BindPhoneActivity.access$5000((Boolean) userCount);
    }
}
