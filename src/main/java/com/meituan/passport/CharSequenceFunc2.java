/*
 * Maps each CharSequence through the static LoginFragment.access$1900, and one stateless instance
 * is shared by every caller.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceFunc2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in the static initializer, so it exists before getInstance is first called.
     */
    private static final CharSequenceFunc2 INSTANCE;

    static {
        INSTANCE = new CharSequenceFunc2();
    }

    private CharSequenceFunc2() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return CharSequenceFunc2.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // String, StringBuilder and Editable values all pass the CharSequence cast, and any other
        // type throws ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3284) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3284) : LoginFragment.access$1900(((CharSequence)value));
    }
}
