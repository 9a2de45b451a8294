/*
 * Stateless Func1 that reduces each com.meituan.passport.pojo.Result to a Boolean taken from its
 * success method.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultSuccessMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final ResultSuccessMapper instance = new ResultSuccessMapper();

    private ResultSuccessMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // Boolean.valueOf returns the cached TRUE or FALSE object. A null Result throws
        // NullPointerException when success is called.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2536)) ? Boolean.valueOf(((Result) obj).success()) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 2536);
    }
}
