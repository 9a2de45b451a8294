/*
 * Action1 that forwards each rx.Notification to the captured subscriber's onNext, so the
 * notification object itself, not its payload, becomes the emitted item.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class NextBoolAction implements Action1 {

    private final rx.Subscriber subscriber;

    NextBoolAction(final rx.Subscriber subscriber2) {
        subscriber = subscriber2;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void call(final Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 2424)) {
            // A value that is not an rx.Notification throws ClassCastException here.
            subscriber.onNext((rx.Notification) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 2424);
        }
    }
}
