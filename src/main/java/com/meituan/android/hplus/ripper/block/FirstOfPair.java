package com.meituan.android.hplus.ripper.block;

import android.util.Pair;

import rx.functions.e;

/**
 * Returns the upstream item that PairCombiner put first in the pair.
 */
public final class FirstOfPair implements e {

    final BindLifecycleFunc outer;

    FirstOfPair(BindLifecycleFunc outer) {
        this.outer = outer;
    }

    @Override
    public final Object call(Object value) {
        return ((Pair) value).first;
    }
}
