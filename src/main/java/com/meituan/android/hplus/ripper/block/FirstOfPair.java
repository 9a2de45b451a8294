/*
 * Func1 that unwraps an android.util.Pair to its first element, giving back the original item
 * after the lifecycle delay.
 */
package com.meituan.android.hplus.ripper.block;

import android.util.Pair;

import rx.functions.Func1;

public final class FirstOfPair implements Func1 {

    final BindLifecycleFunc outer;

    FirstOfPair(BindLifecycleFunc outer) {
        this.outer = outer;
    }

    @Override
    public final Object call(Object value) {
        return ((Pair) value).first;
    }
}
