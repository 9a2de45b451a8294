package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared instance that forwards an rx.b to NickSignupFragment.access$2400.
 */
public final class ObservableMapperA implements rx.functions.e {

    private ObservableMapperA() {
    }

    @Override
    public final Object call(final Object observable) {
        // Any input that is not an rx.b fails the cast before the call.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, 3003) ? PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, 3003) : NickSignupFragment.access$2400((rx.b) observable);
    }

    public static rx.functions.e getInstance() {
        return instance;
    }

    private static final ObservableMapperA instance = new ObservableMapperA();

    public static ChangeQuickRedirect changeQuickRedirect;
}
