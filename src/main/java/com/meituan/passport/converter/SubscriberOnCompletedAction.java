/*
 * Completion callback for the subscription to the original Observable. It forwards onCompleted,
 * untranslated, to the downstream subscriber it was built with.
 */
package com.meituan.passport.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action0;

public final class SubscriberOnCompletedAction implements Action0 {
    public static ChangeQuickRedirect patchRedirect;
    private final Subscriber subscriber;

    SubscriberOnCompletedAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void call() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3828)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 3828);
            return;
        }
        // This is reached only after the original completes normally; errors go through
        // ServiceErrorAction instead.
        subscriber.onCompleted();
    }
}
