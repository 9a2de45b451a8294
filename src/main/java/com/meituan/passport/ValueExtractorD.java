package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton reading field b_3 from an rx.Notification input.
 */
public final class ValueExtractorD implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ValueExtractorD INSTANCE = new ValueExtractorD();

    @Override
    public final Object call(Object value) {
        // Non-rx.Notification input throws ClassCastException; null input throws NullPointerException when
        // the field is read.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2964)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2964)
                : ((rx.Notification) value).getThrowable();
    }

    private ValueExtractorD() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
}
