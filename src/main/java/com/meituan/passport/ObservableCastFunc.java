package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Identity function that only narrows the type to rx.c; any other non-null input fails the cast.
 */
public final class ObservableCastFunc implements rx.functions.e {

    private ObservableCastFunc() {
    }

    @Override
    public final Object call(final Object observable) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, 2645) ? PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, 2645) : (rx.c) observable;
    }

    public static rx.functions.e getInstance() {
        return instance;
    }

    private static final ObservableCastFunc instance = new ObservableCastFunc();
    public static ChangeQuickRedirect changeQuickRedirect;
}
