/*
 * Passes a loaded string from the shared response stream on to the waiting subscriber.
 */
package com.meituan.passport.plugins;

import rx.Subscriber;
import rx.functions.Action1;

public final class ValueForwarder implements Action1<String> {

    private final Subscriber<? super String> subscriber;

    ValueForwarder(Subscriber<? super String> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void call(String n) {
        subscriber.onNext(n);
    }

}
