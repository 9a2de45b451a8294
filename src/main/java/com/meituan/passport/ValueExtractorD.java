package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton reading field b_3 from an rx.b input.
 */
public final class ValueExtractorD implements rx.functions.e {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ValueExtractorD INSTANCE = new ValueExtractorD();

    @Override
    public final Object call(Object value) {
        // Non-rx.b input throws ClassCastException; null input throws NullPointerException when
        // the field is read.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2964)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2964)
                : ((rx.b) value).b_3;
    }

    private ValueExtractorD() {
    }

    public static rx.functions.e getInstance() {
        return INSTANCE;
    }
}
