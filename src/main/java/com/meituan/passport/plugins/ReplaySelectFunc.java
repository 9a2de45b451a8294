/*
 * A singleton that turns a materialized load result back into an observable.
 */
package com.meituan.passport.plugins;

import rx.Notification;
import rx.Observable;
import rx.functions.Func1;

public final class ReplaySelectFunc implements Func1<Notification<String>, Observable<String>> {

    private static final ReplaySelectFunc instance = new ReplaySelectFunc();

    public static Func1<Notification<String>, Observable<String>> getInstance() {
        return instance;
    }

    private ReplaySelectFunc() {
        //Singleton.
    }

    @Override
    public final Observable<String> call(Notification<String> notification) {
        // An OnNext becomes a one-item observable. Anything else becomes an error; after the
        // filter, that is always an OnError carrying the load's throwable.
        return notification.isOnNext() ? Observable.just(notification.getValue()) : Observable.<String>error(notification.getThrowable());
    }

}
