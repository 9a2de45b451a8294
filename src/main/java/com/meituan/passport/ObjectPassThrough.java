/*
 * Forwards any RxJava stream value to LoginFragment.access$5600 and returns its result, unless a
 * loaded hotfix patch takes the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObjectPassThrough implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ObjectPassThrough INSTANCE = new ObjectPassThrough();

    private ObjectPassThrough() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // No cast is applied here, so every input type, null included, reaches access$5600
        // unchanged on the fallback path.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 4053)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 4053)
                : LoginFragment.access$5600(value);
    }
}
