/*
 * Shared stateless function that maps each Boolean to whatever CaptchaDialog.imageVisibility
 * returns. PatchProxy can take over the call when changeQuickRedirect is set.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  BooleanActionFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BooleanActionFunc() {
    }

    /**
     * Every call returns the one instance built at class initialization.
     */
    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final BooleanActionFunc instance = new BooleanActionFunc();

    @Override
    public final Object call(final Object b) {
        // A value that is not a Boolean throws ClassCastException before CaptchaDialog is reached.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{b}, this, changeQuickRedirect, false, 2714) ? (Object) PatchProxy.accessDispatch(new Object[]{b}, this, changeQuickRedirect, false, 2714) : CaptchaDialog.imageVisibility((Boolean) b);
    }
}
