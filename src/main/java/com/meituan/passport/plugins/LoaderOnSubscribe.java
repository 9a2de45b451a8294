/*
 * Connects each subscription to valueObservable with the loader and its two subjects.
 */
package com.meituan.passport.plugins;

import rx.Observable;
import rx.Subscriber;

public final class LoaderOnSubscribe implements Observable.OnSubscribe<String> {

    private final AsyncStringLoader loader;
    /**
     * Carries materialized load results that waiting subscribers filter; an item sent to the
     * trigger subject starts a load.
     */
    private final rx.subjects.PublishSubject responseSubject;
    private final rx.subjects.PublishSubject triggerSubject;

    LoaderOnSubscribe(AsyncStringLoader loader, rx.subjects.PublishSubject responseSubject, rx.subjects.PublishSubject triggerSubject) {
        this.loader = loader;
        this.responseSubject = responseSubject;
        this.triggerSubject = triggerSubject;
    }

    @Override
    public final void call(Subscriber<? super String> subscriber) {
        loader.subscribeToValue(responseSubject, triggerSubject, subscriber);
    }

}
