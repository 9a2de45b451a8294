/*
 * Maps each emitted Boolean through LoginFragment2.isNotLoading. getInstance hands out one shared
 * instance that has no per-call state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanExtractorOne implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final BooleanExtractorOne instance = new BooleanExtractorOne();

    private BooleanExtractorOne() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // When redirect is null, the right side of || is skipped, so no argument array is built.
        // Otherwise a patch that accepts id 2550 supplies the result.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2550)) ? LoginFragment2.isNotLoading((Boolean) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2550);
    }
}
