/*
 * Maps each rx.Notification to the result of the static LoginFragment.access$3000, shared as a
 * single instance since nothing is stored per instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObservableCountFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set in the static block, so getInstance never returns null.
     */
    private static final ObservableCountFunc INSTANCE;

    static {
        INSTANCE = new ObservableCountFunc();
    }

    private ObservableCountFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ObservableCountFunc.INSTANCE;
    }

    /**
     * The raw value goes to PatchProxy twice, once to ask isSupport and once to dispatch, each
     * time in a new array.
     */
    @Override
    public final Object call(Object value) {
        // A non-rx.Notification value fails at the cast with ClassCastException, so upstream must emit only
        // rx.Notification values here.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2641) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2641) : LoginFragment.access$3000(((rx.Notification)value));
    }
}
