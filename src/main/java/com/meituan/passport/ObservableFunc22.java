package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state, so one shared instance maps every emitted rx.Notification through transformSubscription.
 * getInstance always returns that same instance.
 */
public final class ObservableFunc22 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ObservableFunc22 instance = new ObservableFunc22();

    private ObservableFunc22() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object observable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, 3286)) {
            return PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, 3286);
        }
        return LoginScreens.LoginPresenter.transformSubscription((rx.Notification) observable);
    }
}
