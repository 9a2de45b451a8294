/*
 * Passes each Throwable to BindPhoneActivity.access$8900 with the activity captured at
 * construction, and returns that call's result, or the patch's result when PatchProxy accepts the
 * call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneErrorHandler implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;

    BindPhoneErrorHandler(BindPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object call(Object value) {
        // The cast runs only on the unpatched path, so a value that is not a Throwable fails here
        // with ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3358) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3358) : BindPhoneActivity.access$8900(this.activity, (Throwable)value);
    }
}
