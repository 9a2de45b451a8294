/*
 * Casts each value to rx.Observable so that flatMap in ObservableCombiners.loadWithPlugins can
 * flatten the Observable that each combiner call returns.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Identity function that only narrows the type to rx.Observable; any other non-null input fails the cast.
 */
public final class ObservableCastFunc implements rx.functions.Func1 {

    private ObservableCastFunc() {
    }

    @Override
    public final Object call(final Object observable) {
        // A null input passes the cast and comes back as null; when PatchProxy claims the call,
        // its result is returned without this cast.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, 2645) ? PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, 2645) : (rx.Observable) observable;
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final ObservableCastFunc instance = new ObservableCastFunc();
    public static ChangeQuickRedirect changeQuickRedirect;
}
