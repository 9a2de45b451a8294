/*
 * A singleton filter over materialized load results.
 */
package com.meituan.passport.plugins;

import rx.Notification;
import rx.functions.Func1;

public final class NotErroredPredicate implements Func1<Notification<String>, Boolean> {

    private static final NotErroredPredicate instance = new NotErroredPredicate();

    public static Func1<Notification<String>, Boolean> getInstance() {
        return instance;
    }

    private NotErroredPredicate() {
        //Singleton.
    }

    @Override
    public final Boolean call(Notification<String> notification) {
        // Keeps OnNext and OnError notifications and drops only OnCompleted, so take(1) sees a
        // value or a failure but never a bare completion.
        return !notification.isOnCompleted();
    }

}
