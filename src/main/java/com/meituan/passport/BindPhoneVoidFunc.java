/*
 * Maps each Void item to the result of BindPhoneActivity.access$2400 for the stored activity, or
 * to a patch's result when one claims the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneVoidFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;

    BindPhoneVoidFunc(BindPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object call(Object value) {
        // Only null passes the Void cast, so any other emitted object throws ClassCastException on
        // the unpatched path.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3644) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3644) : BindPhoneActivity.access$2400(this.activity, ((Void)value));
    }
}
