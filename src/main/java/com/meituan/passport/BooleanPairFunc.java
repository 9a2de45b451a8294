/*
 * Two-input Rx function, shared through a single instance, that casts both arguments to Boolean
 * and returns BindPhoneActivity.access$2100's result for them.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class BooleanPairFunc implements Func2 {

    public static ChangeQuickRedirect patchRedirect;

    private static final BooleanPairFunc INSTANCE = new BooleanPairFunc();

    private BooleanPairFunc() {
    }

    public static Func2 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object userCount, Object networkAvailable) {
        // Both arguments go to the patch in order. Without a claiming patch, a non-Boolean value
        // in either argument throws ClassCastException.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{userCount, networkAvailable}, this, patchRedirect, false, 3175)) {
            return PatchProxy.accessDispatch(new Object[]{userCount, networkAvailable}, this, patchRedirect, false, 3175);
        }
        return BindPhoneActivity.access$2100((Boolean) userCount, (Boolean) networkAvailable);
    }
}
