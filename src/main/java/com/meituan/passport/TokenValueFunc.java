/*
 * Unwraps each rx.Notification in an RxJava chain to the value it carries via getValue, through
 * one shared stateless instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TokenValueFunc implements rx.functions.Func1 {

    public static ChangeQuickRedirect quickRedirect;
    private static final TokenValueFunc instance = new TokenValueFunc();

    private TokenValueFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // With quickRedirect set and id 3285 accepted by PatchProxy.isSupport, accessDispatch's
        // value is returned; otherwise getValue yields null for completion or error notifications,
        // which carry no value.
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 3285) ? PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 3285) : ((rx.Notification) obj).getValue();
    }
}
