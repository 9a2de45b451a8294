/*
 * Stateless Rx Func3 that joins three emitted values into one result by casting each to Boolean
 * and passing them in order to LoginScreens.LoginPresenter.combineFlags. Because it has no fields,
 * a single instance from getInstance is shared by every stream that uses it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanFunc3 implements rx.functions.Func3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final BooleanFunc3 instance = new BooleanFunc3();

    private BooleanFunc3() {
    }

    public static rx.functions.Func3 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object flagObject1, Object flagObject2, Object flagObject3) {
        // A set redirect that accepts these three arguments answers in their place, and
        // combineFlags is then skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{flagObject1, flagObject2, flagObject3}, this, changeQuickRedirect, false, 2320)) {
            return PatchProxy.accessDispatch(new Object[]{flagObject1, flagObject2, flagObject3}, this, changeQuickRedirect, false, 2320);
        }
        // Any argument that is not a Boolean (or null) fails its cast with ClassCastException
        // before combineFlags runs.
        return LoginScreens.LoginPresenter.combineFlags((Boolean) flagObject1, (Boolean) flagObject2, (Boolean) flagObject3);
    }
}
