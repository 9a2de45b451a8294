/*
 * Combines four Boolean stream values, as an RxJava Func4, into the result of
 * LoginFragment.access$5400, unless a loaded hotfix patch takes the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FourBooleanCombiner implements rx.functions.Func4 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once at class load. The private constructor keeps it the only instance, and it holds
     * no state, so every caller can share it.
     */
    private static final FourBooleanCombiner INSTANCE = new FourBooleanCombiner();

    private FourBooleanCombiner() {
    }

    public static rx.functions.Func4 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object first, Object second, Object third, Object fourth) {
        // Arguments keep their order, first to fourth, in both the patch array and the fallback.
        // Any non-null, non-Boolean argument throws ClassCastException before LoginFragment runs.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second, third, fourth}, this, changeQuickRedirect, false, 3779)
                ? PatchProxy.accessDispatch(new Object[]{first, second, third, fourth}, this, changeQuickRedirect, false, 3779)
                : LoginFragment.access$5400((Boolean) first, (Boolean) second, (Boolean) third, (Boolean) fourth);
    }
}
