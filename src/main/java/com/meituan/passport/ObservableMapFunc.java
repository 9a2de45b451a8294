package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * There is one shared instance with no fields, so concurrent callers cannot interfere through it.
 */
public final class ObservableMapFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ObservableMapFunc INSTANCE;

    static {
        INSTANCE = new ObservableMapFunc();
    }

    private ObservableMapFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ObservableMapFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // The argument must be an rx.Notification. A patch, when active, sees the uncast value and may return
        // a different result.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2528) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2528) : LoginFragment.access$2800(((rx.Notification)value));
    }
}
