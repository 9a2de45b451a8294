/*
 * Maps each String to the result of BindPhoneActivity.access$9000 for the activity captured at
 * construction, unless a patch handles the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneStringHandler implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each handler holds one activity, and the handler keeps it referenced for as long as the
     * handler itself is reachable.
     */
    private final BindPhoneActivity activity;

    BindPhoneStringHandler(BindPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object call(Object value) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2630) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2630) : BindPhoneActivity.access$9000(this.activity, ((String)value));
    }
}
