/*
 * Turns a CharSequence from an RxJava stream into the result of LoginFragment.access$7500, unless
 * a loaded hotfix patch takes over the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceMapperZ implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single instance, built at class load. With no fields it carries no state between calls,
     * so one object serves every stream.
     */
    private static final CharSequenceMapperZ INSTANCE = new CharSequenceMapperZ();

    private CharSequenceMapperZ() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3902)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3902)
                : LoginFragment.access$7500((CharSequence) value);
    }
}
