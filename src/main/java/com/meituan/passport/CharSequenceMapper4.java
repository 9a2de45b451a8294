/*
 * Stateless singleton rx.functions.Func1 that casts each item to CharSequence and returns the
 * result of SignUpFragment.SignUpStep1Fragment.access$2700. When changeRedirect is set and
 * isSupport accepts, PatchProxy supplies the value instead.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceMapper4 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * The only instance, because the constructor is private; call keeps no state, so sharing it is
     * harmless.
     */
    private static final CharSequenceMapper4 instance = new CharSequenceMapper4();

    private CharSequenceMapper4() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // An item that is not a CharSequence throws ClassCastException here.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 4346) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 4346) : SignUpFragment.SignUpStep1Fragment.access$2700((CharSequence) o);
    }
}
