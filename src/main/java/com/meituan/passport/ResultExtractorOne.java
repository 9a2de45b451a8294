/*
 * Maps each rx.Notification through LoginFragment2.stopLoading and returns its result as Object.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultExtractorOne implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ResultExtractorOne instance = new ResultExtractorOne();

    private ResultExtractorOne() {
    }

    /**
     * Hands out the same object on every call. The private constructor keeps other code from
     * making more.
     */
    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Unless a patch accepts id 4321, obj must be an rx.Notification or the cast throws
        // ClassCastException.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4321)) ? LoginFragment2.stopLoading((rx.Notification) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4321);
    }
}
