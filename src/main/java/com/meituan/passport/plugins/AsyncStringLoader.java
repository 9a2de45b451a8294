/*
 * Loads a string asynchronously and caches the first successful result. A subscriber to
 * valueObservable gets the cached value at once; otherwise it listens on the responses subject and
 * fires a trigger. Each trigger starts a load on the io scheduler, and the load's materialized
 * notifications are published back into responses.
 */
package com.meituan.passport.plugins;

import com.meituan.passport.ObservableCombiners;

import java.io.IOException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 通用的字符串读取器
 */
public abstract class AsyncStringLoader {

    public final Observable<String> valueObservable;
    /**
     * Set only by a successful load. It stays null after a failure, so the next subscriber
     * triggers a new load.
     */
    String cachedValue;

    public AsyncStringLoader() {
        rx.subjects.PublishSubject triggers = rx.subjects.PublishSubject.create();
        rx.subjects.PublishSubject responses = rx.subjects.PublishSubject.create();
        // Load results flow back into responses, where waiting subscribers pick them up;
        // ObservableCombiners decides how triggers and responses merge into the stream that starts
        // loads.
        ObservableCombiners.combineObservables(triggers, responses).flatMap(new StringLoadFlatMap(this)).subscribe((Observer) responses);
        this.valueObservable = Observable.create(new LoaderOnSubscribe(this, responses, triggers));
    }

    /**
     * Return the value that the loader retrieving. This method should feel free to block, throw IOException, etc, etc.
     *
     * @return the retrieved value
     * @throws IOException
     */
    public abstract String fetchValue() throws IOException;

    /**
     * A synchronous read that bypasses the cache and returns an empty string when fetchValue
     * throws IOException.
     */
    public final String getValue() {
        String value = null;
        try {
            value = fetchValue();
        } catch (IOException e) {
            value = "";
        }
        return value;
    }

    // A single load of the value on a background scheduler.
    Observable<String> getLoadTaskObservable() {
        return Observable.create(new LoadTaskAction(this)).subscribeOn(Schedulers.io());
    }

    // Fetches the value, caches it and delivers it to the subscriber.
    void loadValue(Subscriber<? super String> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            try {
                subscriber.onNext(cachedValue = fetchValue());
                subscriber.onCompleted();
            } catch (IOException e) {
                subscriber.onError(e);
            }
        }
    }

    // Emits the cached value, or waits for the next load result after firing a trigger.
    void subscribeToValue(rx.subjects.PublishSubject responses, rx.subjects.PublishSubject triggers, Subscriber<? super String> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            if (cachedValue == null) {
                // Skips completion notifications, takes the first value or error, and turns it
                // back into a normal emission.
                Observable next = responses.filter(NotErroredPredicate.getInstance()).take(1).flatMap(ReplaySelectFunc.getInstance());
                subscriber.add(next.subscribe(new ValueForwarder(subscriber), new ErrorForwarder(subscriber),
                        new CompletionForwarder(subscriber)));
                // Fired only after the subscription above exists, because a PublishSubject does
                // not replay; a load finishing earlier would otherwise be missed.
                triggers.onNext(new Object());
            } else {
                subscriber.onNext(cachedValue);
                subscriber.onCompleted();
            }
        }
    }
}
