/*
 * Stateless Rx mapping function that emits getThrowable() of each rx.Notification: the error for
 * an onError notification, and null for an onNext or onCompleted one.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubjectValueFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SubjectValueFunc() {
    }

    private static final SubjectValueFunc instance = new SubjectValueFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object booleanSubject) {
        // With changeQuickRedirect set and id 3678 supported, PatchProxy's value is returned.
        // Otherwise a non-Notification argument fails the cast.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{booleanSubject}, this, changeQuickRedirect, false, 3678)) {
            return PatchProxy.accessDispatch(new Object[]{booleanSubject}, this, changeQuickRedirect, false, 3678);
        }
        return ((rx.Notification) booleanSubject).getThrowable();
    }
}
