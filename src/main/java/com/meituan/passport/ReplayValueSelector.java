/*
 * Stateless shared Rx Func1 that unwraps an rx.Notification into the value it carries, for use
 * after materialize.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ReplayValueSelector implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final ReplayValueSelector INSTANCE = new ReplayValueSelector();

    private ReplayValueSelector() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object subscriber) {
        // Error and completion notifications carry no value, so they come out as null unless an
        // isOnNext filter runs first.
        return PatchProxy.isSupport(new Object[]{subscriber}, this, quickRedirect, false, 3347) ? PatchProxy.accessDispatch(new Object[]{subscriber}, this, quickRedirect, false, 3347) : ((rx.Notification) subscriber).getValue();
    }
}
