/*
 * Maps each trigger, whose value is ignored, to a fresh background load, materialized so that a
 * failed load does not end the shared response stream.
 */
package com.meituan.passport.plugins;

import rx.Observable;
import rx.functions.Func1;

public final class StringLoadFlatMap implements Func1<Object, Observable> {

    private final AsyncStringLoader loader;

    StringLoadFlatMap(AsyncStringLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Observable call(Object ignored) {
        return loader.getLoadTaskObservable().materialize();
    }
}
