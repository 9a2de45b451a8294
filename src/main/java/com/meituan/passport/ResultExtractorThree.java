package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultExtractorThree implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ResultExtractorThree instance = new ResultExtractorThree();

    private ResultExtractorThree() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Routes obj, cast to rx.Notification, to access$4000 unless a patch accepts id 3018; the argument
        // array is built only when redirect is set.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3018)) ? LoginFragment2.isOtherError((rx.Notification) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3018);
    }
}
