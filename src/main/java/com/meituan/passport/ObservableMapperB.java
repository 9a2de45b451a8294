package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared instance that forwards an rx.Notification to NickSignupFragment.access$2500.
 */
public final class ObservableMapperB implements rx.functions.Func1 {

    private ObservableMapperB() {
    }

    @Override
    public final Object call(final Object observable) {
        // Any input that is not an rx.Notification fails the cast before the call.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, 4151) ? PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, 4151) : NickSignupFragment.notSubmitting((rx.Notification) observable);
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final ObservableMapperB instance = new ObservableMapperB();

    public static ChangeQuickRedirect changeQuickRedirect;
}
