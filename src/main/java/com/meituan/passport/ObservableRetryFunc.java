/*
 * Passes each rx.Notification to the static LoginFragment.access$3500 and returns its result,
 * using one shared instance since the class keeps no instance fields.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObservableRetryFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the static initializer and final, so all callers share this object.
     */
    private static final ObservableRetryFunc INSTANCE;

    static {
        INSTANCE = new ObservableRetryFunc();
    }

    private ObservableRetryFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ObservableRetryFunc.INSTANCE;
    }

    /**
     * When PatchProxy.isSupport declines, the call falls through to access$3500 just as if no
     * patch were installed.
     */
    @Override
    public final Object call(Object value) {
        // Anything other than an rx.Notification throws ClassCastException before LoginFragment.access$3500
        // is reached.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 4059) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 4059) : LoginFragment.access$3500(((rx.Notification)value));
    }
}
