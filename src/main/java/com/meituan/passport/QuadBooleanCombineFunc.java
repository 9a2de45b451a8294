/*
 * Four-input Rx function, shared through one instance, that casts each argument to Boolean and
 * returns BindPhoneActivity.access$5300's combined result for them.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func4;

public final class QuadBooleanCombineFunc implements Func4 {

    public static ChangeQuickRedirect patchRedirect;
    private static final QuadBooleanCombineFunc INSTANCE = new QuadBooleanCombineFunc();

    private QuadBooleanCombineFunc() {
    }

    public static Func4 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object o, Object o2, Object o3, Object o4) {
        // All four arguments go to the patch in the same order. Without a claiming patch, any
        // non-Boolean argument throws ClassCastException.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{o, o2, o3, o4}, this, patchRedirect, false, 3954)) {
            return PatchProxy.accessDispatch(new Object[]{o, o2, o3, o4}, this, patchRedirect, false, 3954);
        }
        return BindPhoneActivity.access$5300((Boolean) o, (Boolean) o2, (Boolean) o3, (Boolean) o4);
    }
}
