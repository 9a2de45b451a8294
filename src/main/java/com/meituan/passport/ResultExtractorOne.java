package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state, so one shared instance serves every caller; the private constructor keeps it the
 * only one.
 */
public final class ResultExtractorOne implements rx.functions.e {
    public static ChangeQuickRedirect redirect;
    private static final ResultExtractorOne instance = new ResultExtractorOne();

    private ResultExtractorOne() {
    }

    public static rx.functions.e getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Unless a patch accepts id 4321, obj must be an rx.b or the cast throws
        // ClassCastException.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4321)) ? LoginFragment2.access$3600((rx.b) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4321);
    }
}
