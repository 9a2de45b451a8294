/*
 * Item callback for the subscription to the original Observable: each emitted value passes
 * unchanged to the downstream subscriber's onNext.
 */
package com.meituan.passport.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 向下游执行onNext方法。
 */
public final class SubscriberOnNextAction implements Action1<Object> {
    public static ChangeQuickRedirect patchRedirect;
    private final Subscriber subscriber;

    SubscriberOnNextAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void call(Object target) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, 3814)) {
            PatchProxy.accessDispatchVoid(new Object[]{target}, this, patchRedirect, false, 3814);
            return;
        }
        // Values are not converted or filtered here; error translation applies only to the error
        // path.
        subscriber.onNext(target);
    }
}
