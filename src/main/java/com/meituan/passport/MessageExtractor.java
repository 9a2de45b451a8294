/*
 * Maps each ApiException in an Rx stream to its message text via getMessage, through one shared
 * instance that holds no fields.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MessageExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final MessageExtractor INSTANCE = new MessageExtractor();

    private MessageExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2419)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2419);
        }
        // A null input throws NullPointerException and a non-ApiException input throws
        // ClassCastException before getMessage runs.
        return ((ApiException) obj).getMessage();
    }
}
