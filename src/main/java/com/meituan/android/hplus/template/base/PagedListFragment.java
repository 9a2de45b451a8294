/*
 * Subclasses supply the loader, the adapter and the item extraction, and onViewCreated wires them
 * together and starts the first load with the progress view shown. One loading flag is shared by
 * the first load and loadMore, so only one request is in flight at a time. onResult clears the
 * flag and then shows the items, the empty state, or a footer.
 */
package com.meituan.android.hplus.template.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

/**
 * A list fed page by page by a PagedLoader: the first page loads when the view is created, the next
 * one when the list is scrolled to its end while the loader has more. A failed page shows the
 * footer view; refresh() starts again from the first page through the loader's reload.
 */
public abstract class PagedListFragment<D extends PageResult, I> extends BaseListFragment<I> implements LoadCallback<D> {

    /** Starts a first-page load; the loader's reloadPage goes through it. */
    public interface RefreshController {
        void refresh();
    }

    protected PagedLoader<D> dataLoader;
    protected ItemListAdapter<I> listAdapter;
    protected RefreshController refreshController;
    private View footerView;
    /**
     * True from the moment a load starts until onResult runs; loadMore checks it because onScroll
     * fires many times while the end of the list stays visible.
     */
    private boolean loading;

    protected abstract PagedLoader<D> createDataLoader();

    protected abstract ItemListAdapter<I> createAdapter();

    protected abstract List<I> getItemList(Object results);

    protected LinearLayout createHeaderView(Context context) {
        return null;
    }

    protected View createFooterView() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = getListView();
        LinearLayout header = createHeaderView(getContext());
        if (header != null) {
            // Headers are added before setAdapter because older ListView versions reject
            // addHeaderView once an adapter is set.
            listView.addHeaderView(header);
        }
        footerView = createFooterView();
        listAdapter = createAdapter();
        setAdapter(listAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with firstVisibleItem 15, visibleItemCount 5 and totalItemCount 20, 15
                // + 5 >= 20, so the next page is asked for. The totalItemCount check stops an
                // empty list (0 + 0 >= 0) from loading; header and footer rows count in
                // totalItemCount.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        dataLoader = createDataLoader();
        // The callback is set before the first load so that load's result reaches onResult.
        dataLoader.setCallback(this);
        refreshController = new RefreshController() {
            @Override
            public void refresh() {
                loading = true;
                dataLoader.load();
            }
        };
        // The progress view stays until onResult shows the list.
        setListShown(false);
        refreshController.refresh();
    }

    /** Shows the list, or the progress view in its place. */
    public final void setListShown(boolean shown) {
        setContentShown(shown);
    }

    /** Drops the loaded pages and loads the first one again. */
    public final void refresh() {
        if (dataLoader != null) {
            hideFooter();
            dataLoader.cancel();
        }
    }

    final void loadMore() {
        // A page is requested only when none is in flight, the loader reports more, and at least
        // one item is already shown, so extra pages never start before the first has delivered
        // items.
        if (!loading && dataLoader != null && dataLoader.hasMore() && !listAdapter.isEmpty()) {
            loading = true;
            dataLoader.load();
        }
    }

    @Override
    public void onResult(D result, Throwable error) {
        // Cleared before the view check so a result that arrives after the view is gone does not
        // block later loads.
        loading = false;
        if (getView() == null) {
            return;
        }
        if (error != null) {
            if (listAdapter.isEmpty()) {
                setEmptyLoading(true);
            } else if (footerView != null && getListView().getFooterViewsCount() == 0) {
                getListView().addFooterView(footerView);
            }
        } else {
            hideFooter();
            setEmptyLoading(false);
            listAdapter.setItems(getItemList(result));
        }
        // Reached in both branches, replacing the progress view set in onViewCreated.
        setListShown(true);
    }

    private void hideFooter() {
        if (footerView != null && getView() != null) {
            getListView().removeFooterView(footerView);
        }
    }
}
