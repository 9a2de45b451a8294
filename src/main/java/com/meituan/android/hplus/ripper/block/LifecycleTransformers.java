package com.meituan.android.hplus.ripper.block;

import rx.c;

/**
 * Lets a stream be tied to the implementer's lifecycle events.
 */
public interface LifecycleTransformers {
    <T> c.c_2<T, T> bindLifecycle();
}
