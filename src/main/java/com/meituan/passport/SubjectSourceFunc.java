/*
 * Stateless Rx mapping function that turns each rx.Notification into its throwable. For an onError
 * notification that is the error; for a value or completion notification it is null.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubjectSourceFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SubjectSourceFunc() {
    }

    private static final SubjectSourceFunc instance = new SubjectSourceFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object booleanSubject) {
        // PatchProxy returns the result for id 2639 when changeQuickRedirect is set. Otherwise a
        // non-Notification item throws ClassCastException.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{booleanSubject}, this, changeQuickRedirect, false, 2639)) {
            return PatchProxy.accessDispatch(new Object[]{booleanSubject}, this, changeQuickRedirect, false, 2639);
        }
        return ((rx.Notification) booleanSubject).getThrowable();
    }
}
