/*
 * Stateless singleton Func1 that turns an rx.Notification back into a value through
 * UserManager.unwrapNotification, undoing an earlier materialize step.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ResultExtractFunc implements Func1 {

    private static final ResultExtractFunc INSTANCE = new ResultExtractFunc();

    private ResultExtractFunc() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object call(final Object obj) {
        // The input must be an rx.Notification, and the result is exactly what unwrapNotification
        // returns.
        return changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3614) ? UserManager.unwrapNotification((rx.Notification) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 3614);
    }
}
