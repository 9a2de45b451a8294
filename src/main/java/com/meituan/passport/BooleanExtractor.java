package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton turning an rx.Notification into a Boolean from its d() result.
 */
public final class BooleanExtractor implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final BooleanExtractor INSTANCE = new BooleanExtractor();

    private BooleanExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Boolean.valueOf reuses the two shared Boolean objects; null input throws
        // NullPointerException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3017)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3017)
                : Boolean.valueOf(((rx.Notification) value).isOnNext());
    }
}
