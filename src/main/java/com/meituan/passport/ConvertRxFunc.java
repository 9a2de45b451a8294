/*
 * Stateless singleton that casts each incoming value to b and returns whatever
 * PresenterHelper.convertRx yields for it. getInstance hands out the object made in the static
 * initializer on every call.
 */
package com.meituan.passport;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class ConvertRxFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final ConvertRxFunc instance;

    static {
        instance = new ConvertRxFunc();
    }

    private ConvertRxFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object result) {
        // A set quickRedirect whose isSupport check passes replaces the body with the dispatched
        // result.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, 4330)) {
            return PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, 4330);
        }
        // Null survives the cast unchanged; a value of any type not assignable to b throws
        // ClassCastException before convertRx is reached.
        return PresenterHelper.convertRx((b) result);
    }
}
