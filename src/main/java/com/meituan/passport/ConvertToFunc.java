package com.meituan.passport;

import com.meituan.passport.SmsVerifyFragment.LoginPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

/**
 * Stateless singleton; like ConvertRxFunc but hands rx.Notification values to LoginPresenter.convertRx
 * instead.
 */
public final class ConvertToFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final ConvertToFunc instance;

    static {
        instance = new ConvertToFunc();
    }

    private ConvertToFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 2364)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 2364);
        }
        // Non-rx.Notification input throws ClassCastException before convertRx runs; null passes the cast.
        return LoginPresenter.convertRx((b) obj);
    }
}
