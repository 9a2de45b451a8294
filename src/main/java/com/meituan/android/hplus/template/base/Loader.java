/*
 * Starts or cancels a load and reports its outcome to a registered LoadCallback.
 */
package com.meituan.android.hplus.template.base;

public interface Loader<D> {
    void load();

    void setCallback(LoadCallback<D> loadCallback);

    void cancel();
}
