package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state, so one shared instance maps every emitted rx.Notification through transformResult. The
 * private constructor keeps getInstance as the only source.
 */
public final class ObservableFunc32 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ObservableFunc32 instance = new ObservableFunc32();

    private ObservableFunc32() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object observable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, 3083)) {
            return PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, 3083);
        }
        return LoginScreens.LoginPresenter.transformResult((rx.Notification) observable);
    }
}
