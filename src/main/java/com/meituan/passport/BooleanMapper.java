/*
 * Maps a Boolean from an RxJava stream to the result of LoginFragment.access$5100, unless a loaded
 * hotfix patch takes the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanMapper implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final BooleanMapper INSTANCE = new BooleanMapper();

    private BooleanMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // A non-null value that is not a Boolean throws ClassCastException here, while null passes
        // the cast. A patch receives the value uncast.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3133)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3133)
                : LoginFragment.access$5100((Boolean) value);
    }
}
