/*
 * Maps each rx.Notification to the Throwable it carries. It uses one shared, stateless instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondaryValueGetter implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Created eagerly at class initialization. getInstance returns this same object on every call.
     */
    private static final SecondaryValueGetter instance = new SecondaryValueGetter();

    private SecondaryValueGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 4149)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 4149);
        }
        // getThrowable gives null for onNext and onCompleted notifications, so downstream code
        // receives null in those cases.
        return ((rx.Notification)value).getThrowable();
    }
}
