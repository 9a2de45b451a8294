/*
 * Reports whether more pages exist, plus a count that PagedLoader uses as its next index.
 */
package com.meituan.android.hplus.template.base;

public interface PagingState<T extends PageResult> {
    boolean hasMore();

    int getCount();
}
