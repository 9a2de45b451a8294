package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Two-argument function that holds no state, so one shared instance is reused for every call.
 */
public final class PairSecondFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PairSecondFunc() {
    }

    private static final PairSecondFunc instance = new PairSecondFunc();

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object agreement, Object foreignPhone) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{agreement, foreignPhone}, this, changeQuickRedirect, false, 3476)) {
            return PatchProxy.accessDispatch(new Object[]{agreement, foreignPhone}, this, changeQuickRedirect, false, 3476);
        }
        // Both arguments must be Boolean, and their order matters: agreement first, then
        // foreignPhone.
        return BindPhoneActivity.access$1900((Boolean) agreement, (Boolean) foreignPhone);
    }
}
