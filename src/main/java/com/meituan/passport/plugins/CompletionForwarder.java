/*
 * Passes a completion signal from the shared response stream on to one waiting value subscriber.
 */
package com.meituan.passport.plugins;

import rx.Subscriber;
import rx.functions.Action0;

public final class CompletionForwarder implements Action0 {

    private final Subscriber<? super String> subscriber;

    CompletionForwarder(Subscriber<? super String> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void call() {
        subscriber.onCompleted();
    }

}
