package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state; getInstance always returns the same single shared instance.
 */
public final class ObservableSourceFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ObservableSourceFunc() {
    }

    private static final ObservableSourceFunc instance = new ObservableSourceFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object sourceEventObservable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{sourceEventObservable}, this, changeQuickRedirect, false, 4140)) {
            return PatchProxy.accessDispatch(new Object[]{sourceEventObservable}, this, changeQuickRedirect, false, 4140);
        }
        // The argument must be an rx.Notification; any other type throws ClassCastException before
        // BindPhoneActivity is reached.
        return BindPhoneActivity.access$3400((rx.Notification) sourceEventObservable);
    }
}
