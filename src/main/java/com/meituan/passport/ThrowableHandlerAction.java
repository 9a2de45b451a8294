/*
 * Rx mapping function bound to one BindPhoneActivity. Each Throwable is passed, with that
 * activity, to BindPhoneActivity.access$4000, and the result is emitted.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThrowableHandlerAction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction. Every call sends its throwable to this same activity instance.
     */
    private final BindPhoneActivity activity;

    ThrowableHandlerAction(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object throwable) {
        // PatchProxy handles id 2523 when changeQuickRedirect is set. Otherwise a non-Throwable
        // item throws ClassCastException.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 2523)) {
            return PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, 2523);
        }
        return BindPhoneActivity.access$4000(activity, (Throwable) throwable);
    }
}
