/*
 * Runs one load per subscription by handing the subscriber to the loader, which fetches, caches
 * and emits the value.
 */
package com.meituan.passport.plugins;

import rx.Observable;
import rx.Subscriber;

public final class LoadTaskAction implements Observable.OnSubscribe<String> {

    private final AsyncStringLoader loader;

    LoadTaskAction(AsyncStringLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void call(Subscriber<? super String> subscriber) {
        loader.loadValue(subscriber);
    }

}
