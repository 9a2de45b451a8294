/*
 * Stateless, single-instance Rx mapper that casts each emitted value to Integer and returns
 * BindPhoneActivity.access$5600's result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class IntegerFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final IntegerFunc INSTANCE = new IntegerFunc();

    private IntegerFunc() {

    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object textLength) {
        // A patch that claims the call supplies the result. Without one, a non-Integer value
        // throws ClassCastException.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{textLength}, this, patchRedirect, false, 3947)) {
            return PatchProxy.accessDispatch(new Object[]{textLength}, this, patchRedirect, false, 3947);
        }
        return BindPhoneActivity.access$5600((Integer) textLength);
    }
}
