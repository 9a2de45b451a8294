/*
 * Stateless shared Rx Func1 that turns each Result into a Boolean from its success() method, so it
 * can serve as a filter or map step.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ResultSuccessSelector implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final ResultSuccessSelector INSTANCE = new ResultSuccessSelector();

    private ResultSuccessSelector() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object responseResult) {
        // The Boolean is boxed because Func1 returns Object. A null item throws
        // NullPointerException when success() is called.
        return PatchProxy.isSupport(new Object[]{responseResult}, this, quickRedirect, false, 3363) ? PatchProxy.accessDispatch(new Object[]{responseResult}, this, quickRedirect, false, 3363) : Boolean.valueOf(((Result) responseResult).success());
    }
}
