/*
 * Maps each Boolean from a stream through NickSignupFragment.toInvertedVisibility, using one
 * shared stateless instance that getInstance hands out.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanMapper3 implements rx.functions.Func1 {

    private BooleanMapper3() {
    }

    @Override
    public final Object call(final Object value) {
        // When changeQuickRedirect is set and PatchProxy.isSupport accepts these arguments,
        // PatchProxy.accessDispatch supplies the result instead; otherwise a non-Boolean input
        // fails the cast.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3302) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3302) : NickSignupFragment.toInvertedVisibility((Boolean) value);
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final BooleanMapper3 instance = new BooleanMapper3();
    /**
     * Stays null unless assigned, so the local body runs by default.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
