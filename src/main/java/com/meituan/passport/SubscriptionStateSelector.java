/*
 * Stateless shared Rx Func1 that returns Boolean true only for rx.Notification items of kind
 * onNext. RetrievePasswordFragment filters its materialized URL stream with it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class SubscriptionStateSelector implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final SubscriptionStateSelector INSTANCE = new SubscriptionStateSelector();

    private SubscriptionStateSelector() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object subscriber) {
        // Dropping error and completion notifications here means that ValueSelector, which follows
        // it, only unwraps real URLs.
        return PatchProxy.isSupport(new Object[]{subscriber}, this, quickRedirect, false, 3153) ? PatchProxy.accessDispatch(new Object[]{subscriber}, this, quickRedirect, false, 3153) : Boolean.valueOf(((rx.Notification) subscriber).isOnNext());
    }
}
