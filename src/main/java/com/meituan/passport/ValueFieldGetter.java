/*
 * Maps each rx.Notification to its Throwable with one shared instance. The body of call matches
 * SecondaryValueGetter's.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ValueFieldGetter implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Built once at class load and returned by every getInstance call.
     */
    private static final ValueFieldGetter instance = new ValueFieldGetter();

    private ValueFieldGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3134)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 3134);
        }
        // Yields null for onNext and onCompleted notifications, since only onError notifications
        // carry a Throwable.
        return ((rx.Notification)value).getThrowable();
    }
}
