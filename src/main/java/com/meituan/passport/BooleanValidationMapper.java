/*
 * Stateless singleton rx.functions.Func1 that casts each item to Boolean and returns what
 * SignUpFragment.SignUpStep1Fragment.access$2800 returns. PatchProxy answers instead when
 * changeRedirect is non-null and isSupport accepts.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanValidationMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Created once when the class initializes; with the constructor private, getInstance always
     * returns this object.
     */
    private static final BooleanValidationMapper instance = new BooleanValidationMapper();

    private BooleanValidationMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // A non-Boolean item throws ClassCastException before access$2800 runs; null passes the
        // cast.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 4167) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 4167) : SignUpFragment.SignUpStep1Fragment.access$2800((Boolean) o);
    }
}
