/*
 * Contract for types that supply a transformer binding an Observable to their own lifecycle.
 */
package com.meituan.android.hplus.ripper.block;

import rx.Observable;

public interface LifecycleTransformers {
    <T> Observable.Transformer<T, T> bindLifecycle();
}
