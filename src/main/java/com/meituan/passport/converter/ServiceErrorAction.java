/*
 * Error callback used when ServiceInvocationHandler subscribes to the original Observable. It
 * passes the throwable through the proxy's current errorConverter and hands the result to the
 * downstream Subscriber's onError.
 */
package com.meituan.passport.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 在调用下游Subscriber的onError方法前，转换错误。
 */
public final class ServiceErrorAction implements Action1<Throwable> {
    public static ChangeQuickRedirect patchRedirect;
    final ServiceInvocationHandler handler;
    final Subscriber subscriber;

    ServiceErrorAction(ServiceInvocationHandler handler, Subscriber subscriber) {
        this.handler = handler;
        this.subscriber = subscriber;
    }

    @Override
    public final void call(Throwable target) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, 3816)) {
            PatchProxy.accessDispatchVoid(new Object[]{target}, this, patchRedirect, false, 3816);
            return;
        }
        try {
            // If the downstream onError throws OnErrorNotImplementedException, it is caught and
            // dropped here, so it does not leave this action.
            subscriber.onError(handler.proxy.errorConverter.translate(target));
        } catch (rx.exceptions.OnErrorNotImplementedException ignored) {
        }
    }
}
