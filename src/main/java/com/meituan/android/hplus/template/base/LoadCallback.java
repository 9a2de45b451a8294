/*
 * Receives a load's outcome as data plus a throwable that may be null.
 */
package com.meituan.android.hplus.template.base;

public interface LoadCallback<D> {
    void onResult(D d, Throwable th);
}
