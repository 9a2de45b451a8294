/*
 * Passes an error taken from the shared response stream on to the waiting subscriber, ending it
 * with that failure.
 */
package com.meituan.passport.plugins;

import rx.Subscriber;
import rx.functions.Action1;

public final class ErrorForwarder implements Action1<Throwable> {

    private final Subscriber<? super String> subscriber;

    ErrorForwarder(Subscriber<? super String> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void call(Throwable n) {
        subscriber.onError(n);
    }

}
