/*
 * Extracts the Throwable carried by each rx.Notification. getInstance returns one shared instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ValueExtractorTwo implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ValueExtractorTwo instance = new ValueExtractorTwo();

    private ValueExtractorTwo() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A null obj throws NullPointerException. For onNext and onCompleted notifications,
        // getThrowable returns null, and that null is passed on.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4316)) ? ((rx.Notification) obj).getThrowable() : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4316);
    }
}
