package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This class is stateless, built once and handed out by getInstance.
 */
public final class ObservableCountFunc implements rx.functions.e {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ObservableCountFunc INSTANCE;

    static {
        INSTANCE = new ObservableCountFunc();
    }

    private ObservableCountFunc() {
        super();
    }

    public static rx.functions.e getInstance() {
        return ObservableCountFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // A non-rx.b value fails at the cast with ClassCastException, so upstream must emit only
        // rx.b values here.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2641) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2641) : LoginFragment.access$3000(((rx.b)value));
    }
}
