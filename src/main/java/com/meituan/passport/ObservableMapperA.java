package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared instance that forwards an rx.Notification to NickSignupFragment.access$2400.
 */
public final class ObservableMapperA implements rx.functions.Func1 {

    private ObservableMapperA() {
    }

    @Override
    public final Object call(final Object observable) {
        // Any input that is not an rx.Notification fails the cast before the call.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, 3003) ? PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, 3003) : NickSignupFragment.isTerminal((rx.Notification) observable);
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final ObservableMapperA instance = new ObservableMapperA();

    public static ChangeQuickRedirect changeQuickRedirect;
}
