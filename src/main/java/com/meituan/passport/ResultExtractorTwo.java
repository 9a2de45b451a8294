package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultExtractorTwo implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ResultExtractorTwo instance = new ResultExtractorTwo();

    private ResultExtractorTwo() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Same shape as ResultExtractorOne but routes to access$3900 under patch id 3029; obj must
        // be an rx.Notification or the cast throws.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3029)) ? LoginFragment2.isApiError((rx.Notification) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3029);
    }
}
