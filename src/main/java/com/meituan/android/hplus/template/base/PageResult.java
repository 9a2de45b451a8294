/*
 * A page of results that can be merged into, cleared and sized.
 */
package com.meituan.android.hplus.template.base;

public interface PageResult<D> {
    PageResult<D> merge(PageResult<D> pageResult);

    void clear();

    int size();
}
