/*
 * Action0 that forwards a completion callback to the subscriber captured at construction, so an
 * upstream "done" signal finishes a downstream subscriber.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public final class CompletedAction implements Action0 {

    private final rx.Subscriber subscriber;

    CompletedAction(final rx.Subscriber subscriber2) {
        subscriber = subscriber2;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void call() {
        // The body runs when no redirect is installed or the redirect does not support this call;
        // otherwise PatchProxy handles it and onCompleted is not called here.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3482)) {
            subscriber.onCompleted();
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3482);
        }
    }
}
