/*
 * Accumulates pages produced by a subclass's requestPage into one PageResult and tracks the next
 * request index and whether more data exists. load requests from the stored index. The subclass
 * passes each received page to onResult, which is reachable as asCallback(). onResult merges the
 * page, recomputes the paging state and forwards the merged result to the registered listener.
 * cancel resets the paging state and asks reloadPage to start again from index 0.
 */
package com.meituan.android.hplus.template.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PagedLoader<T extends PageResult> implements Loader<T>, LoadCallback {
    public static ChangeQuickRedirect patchRedirect;
    public int totalCount;
    protected PagingState<T> pageInfo;
    protected boolean hasMoreData;
    protected int pageIndex;
    protected int pageSize;
    protected T result;
    LoadCallback<T> listener;

    public abstract void requestPage(int i, int i2);

    public abstract void reloadPage(int i, int i2);

    @Override
    public final void onResult(Object data, Throwable e) {
        PageResult data2 = (PageResult) data;
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{data2, e}, this, patchRedirect, false, 11573)) {
            // An index of 0 marks a fresh start, so earlier items are cleared before the new page
            // is merged.
            if (this.pageIndex == 0) {
                this.result.clear();
            }
            this.result.merge(data2);
            // countItems receives only the page just received, not the merged result.
            this.totalCount = countItems((T) data2);
            if (this.pageInfo != null) {
                this.pageIndex = this.pageInfo.getCount();
                this.hasMoreData = this.pageInfo.hasMore();
            } else {
                // Without pageInfo, the next index is the number of items accumulated so far. For
                // example, with pageSize 20 and a total of 45, pages of 20, 20 and 5 give indices
                // 20, 40 and 45; the third page stops paging because 45 is not below 45 and its
                // size is not 20.
                this.pageIndex = this.result.size();
                if (this.pageIndex < this.totalCount && data2.size() == this.pageSize) {
                    this.hasMoreData = true;
                } else {
                    this.hasMoreData = false;
                }
            }
            if (this.listener != null) {
                this.listener.onResult(this.result, e);
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{data2, e}, this, patchRedirect, false, 11573);
    }

    public abstract int countItems(T t);

    /**
     * The constructor clears the supplied result so accumulation starts empty; the given pageIndex
     * is the first index passed to requestPage.
     */
    public PagedLoader(T result, int pageIndex, int pageSize) {
        this.pageSize = 20;
        this.hasMoreData = true;
        this.result = result;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.result.clear();
    }

    public final boolean hasMore() {
        return this.hasMoreData;
    }

    @Override
    public final void setCallback(LoadCallback<T> callback) {
        this.listener = callback;
    }

    public final LoadCallback<T> asCallback() {
        return this;
    }

    @Override
    public final void load() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11574)) {
            requestPage(this.pageIndex, this.pageSize);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11574);
        }
    }

    @Override
    public final void cancel() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11575)) {
            // Resetting the index to 0 also makes the next onResult clear the accumulated result
            // before merging.
            this.pageIndex = 0;
            this.totalCount = 0;
            this.hasMoreData = true;
            reloadPage(this.pageIndex, this.pageSize);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11575);
    }
}
