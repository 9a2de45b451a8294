package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton shared through getInstance().
 */
public final class  ResultBooleanFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ResultBooleanFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final ResultBooleanFunc instance = new ResultBooleanFunc();

    @Override
    public final Object call(final Object result) {
        // Reads d() from each rx.Notification value and boxes the result. A null value throws
        // NullPointerException, and other types throw ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 2829) ? (Object) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 2829) : Boolean.valueOf(((rx.Notification) result).isOnNext());
    }
}
