/*
 * Maps each rx.Notification to the result of the static LoginFragment.access$2700, and one
 * stateless instance, reachable only through getInstance, serves every caller.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObservableToResultFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set during class initialization, so it is ready before the first getInstance call.
     */
    private static final ObservableToResultFunc INSTANCE;

    static {
        INSTANCE = new ObservableToResultFunc();
    }

    private ObservableToResultFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ObservableToResultFunc.INSTANCE;
    }

    /**
     * When no patch is installed, the result of access$2700 is returned unchanged.
     */
    @Override
    public final Object call(Object value) {
        // An argument that is not an rx.Notification throws ClassCastException before
        // LoginFragment.access$2700 is reached.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2365) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2365) : LoginFragment.access$2700(((rx.Notification)value));
    }
}
