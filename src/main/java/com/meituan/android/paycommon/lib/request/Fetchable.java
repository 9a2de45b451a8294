package com.meituan.android.paycommon.lib.request;

/**
 * Single blocking fetch. Failures propagate as exceptions.
 */
public interface Fetchable<T> {
    T call() throws Exception;
}
