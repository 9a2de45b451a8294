package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton reading field c from an rx.Notification input.
 */
public final class ValueExtractorX implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ValueExtractorX INSTANCE = new ValueExtractorX();

    @Override
    public final Object call(Object value) {
        // Non-rx.Notification input throws ClassCastException; null throws NullPointerException on the field
        // read.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3858)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3858)
                : ((rx.Notification) value).getValue();
    }

    private ValueExtractorX() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
}
