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
    String cachedValue;

    public AsyncStringLoader() {
        rx.subjects.b triggers = rx.subjects.b.h();
        rx.subjects.b responses = rx.subjects.b.h();
        ObservableCombiners.combineLatest(triggers, responses).h(new StringLoadFlatMap(this)).a((Observer) responses);
        this.valueObservable = Observable.a(new LoaderOnSubscribe(this, responses, triggers));
    }

    /**
     * Return the value that the loader retrieving. This method should feel free to block, throw IOException, etc, etc.
     *
     * @return the retrieved value
     * @throws IOException
     */
    public abstract String fetchValue() throws IOException;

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
        return Observable.a(new LoadTaskAction(this)).b(Schedulers.c());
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
    void subscribeToValue(rx.subjects.b responses, rx.subjects.b triggers, Subscriber<? super String> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            if (cachedValue == null) {
                Observable next = responses.c(NotErroredPredicate.getInstance()).b(1).d(ReplaySelectFunc.getInstance());
                subscriber.add(next.a(new ValueForwarder(subscriber), new ErrorForwarder(subscriber),
                        new CompletionForwarder(subscriber)));
                triggers.onNext(new Object());
            } else {
                subscriber.onNext(cachedValue);
                subscriber.onCompleted();
            }
        }
    }
}
