package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ValueExtractorTwo implements rx.functions.e {
    public static ChangeQuickRedirect redirect;
    private static final ValueExtractorTwo instance = new ValueExtractorTwo();

    private ValueExtractorTwo() {
    }

    public static rx.functions.e getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Same read of b_3 as ValueExtractorOne under its own patch id 4316; a null obj throws
        // NullPointerException.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4316)) ? ((rx.b) obj).b_3 : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4316);
    }
}
