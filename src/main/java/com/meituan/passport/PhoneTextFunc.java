package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state, so the single shared instance serves every subscription.
 */
public final class PhoneTextFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PhoneTextFunc() {
    }

    private static final PhoneTextFunc instance = new PhoneTextFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object phoneTextObservable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{phoneTextObservable}, this, changeQuickRedirect, false, 2464)) {
            return PatchProxy.accessDispatch(new Object[]{phoneTextObservable}, this, changeQuickRedirect, false, 2464);
        }
        // The value must be a CharSequence; anything else fails the cast with ClassCastException
        // before the accessor runs.
        return BindPhoneActivity.access$1800((CharSequence) phoneTextObservable);
    }
}
