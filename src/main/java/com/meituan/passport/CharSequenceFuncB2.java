/*
 * Maps each CharSequence through the static LoginFragment.access$5000, behind a single shared
 * instance that holds no instance state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceFuncB2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final CharSequenceFuncB2 INSTANCE;

    static {
        INSTANCE = new CharSequenceFuncB2();
    }

    private CharSequenceFuncB2() {
        super();
    }

    /**
     * Returns the one instance made at class initialization, so repeated calls yield the identical
     * object.
     */
    public static rx.functions.Func1 getInstance() {
        return CharSequenceFuncB2.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // If changeQuickRedirect is null, the && short-circuits and isSupport is never consulted,
        // so the value goes straight to access$5000.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2436) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2436) : LoginFragment.access$5000(((CharSequence)value));
    }
}
