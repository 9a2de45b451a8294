/*
 * Combines two String items with a fixed text and the stored activity through
 * BindPhoneActivity.access$9100, and returns its result or a patch's.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneTextPairFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;
    /**
     * Bound once at construction and passed right after the activity, ahead of the two per-call
     * strings.
     */
    private final String text;

    BindPhoneTextPairFunc(BindPhoneActivity activity, String text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final Object call(Object first, Object second) {
        // Both arguments go to PatchProxy together in one array, in first-then-second order.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 3653) ? PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 3653) : BindPhoneActivity.access$9100(this.activity, this.text, ((String)first), ((String)second));
    }
}
