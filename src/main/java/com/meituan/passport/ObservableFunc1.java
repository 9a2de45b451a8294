package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state, so one shared instance maps every emitted rx.Notification through transformObservable. The
 * private constructor keeps getInstance as the only source.
 */
public final class ObservableFunc1 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ObservableFunc1 instance = new ObservableFunc1();

    private ObservableFunc1() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object observable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, 4048)) {
            return PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, 4048);
        }
        return LoginScreens.LoginPresenter.transformObservable((rx.Notification) observable);
    }
}
