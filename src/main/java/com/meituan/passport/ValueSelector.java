/*
 * Stateless shared Rx Func1 that unwraps an rx.Notification into its value.
 * RetrievePasswordFragment uses it to pull the built URL out of the materialized items.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ValueSelector implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final ValueSelector INSTANCE = new ValueSelector();

    private ValueSelector() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object subscriber) {
        // It runs after SubscriptionStateSelector, so only onNext notifications reach it and the
        // value is the URL itself.
        return PatchProxy.isSupport(new Object[]{subscriber}, this, quickRedirect, false, 4329) ? PatchProxy.accessDispatch(new Object[]{subscriber}, this, quickRedirect, false, 4329) : ((rx.Notification) subscriber).getValue();
    }
}
