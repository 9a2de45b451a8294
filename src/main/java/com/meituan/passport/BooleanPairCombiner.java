/*
 * Combines two Boolean stream values, as an RxJava Func2, into the result of
 * LoginFragment.access$2200, unless a loaded hotfix patch takes the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanPairCombiner implements rx.functions.Func2 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final BooleanPairCombiner INSTANCE = new BooleanPairCombiner();

    private BooleanPairCombiner() {
    }

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object first, Object second) {
        // A patch gets both arguments in one array in call order. The fallback casts each one, so
        // either non-null, non-Boolean argument throws ClassCastException first.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 2493)
                ? PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 2493)
                : LoginFragment.access$2200((Boolean) first, (Boolean) second);
    }
}
