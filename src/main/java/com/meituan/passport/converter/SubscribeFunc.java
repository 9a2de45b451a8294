/*
 * OnSubscribe for the wrapped Observable that ServiceInvocationHandler.invoke returns. It holds
 * the handler and the original Observable, and on each subscription it hands the new subscriber to
 * handler.subscribeServiceResultToSubscriber.
 */
package com.meituan.passport.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;

public final class SubscribeFunc implements Observable.OnSubscribe<Object> {
    public static ChangeQuickRedirect patchRedirect;
    private final ServiceInvocationHandler handler;
    private final Object serviceResult;

    SubscribeFunc(ServiceInvocationHandler handler, Object serviceResult) {
        this.handler = handler;
        this.serviceResult = serviceResult;
    }

    @Override
    public final void call(Subscriber target) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, 3825)) {
            PatchProxy.accessDispatchVoid(new Object[]{target}, this, patchRedirect, false, 3825);
            return;
        }
        Subscriber subscriber = target;
        // This runs once per subscription, so each subscriber gets its own subscription to the
        // original Observable.
        handler.subscribeServiceResultToSubscriber(serviceResult, subscriber);
    }
}
