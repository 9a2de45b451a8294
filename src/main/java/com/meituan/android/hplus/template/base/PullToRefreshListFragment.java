/*
 * Adds pull-to-refresh and loader-driven data binding on top of BaseListFragment. createListView
 * supplies a PullToRefreshListView, ensureList registers this fragment as its refresh listener,
 * and onViewCreated creates the loader, attaches its callback and starts the first load. Results
 * pass through that callback into onDataLoaded, which ends any pull refresh, shows the content and
 * binds the data through a fresh adapter filled from convertData. A pull in either direction only
 * sets a flag and calls retry, so any actual reload depends on what onRetry does.
 */
package com.meituan.android.hplus.template.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class PullToRefreshListFragment<D, I, T> extends BaseListFragment<I> implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    public static ChangeQuickRedirect patchRedirect14;
    protected T pendingData;
    /**
     * Set by refresh and cleared in onDataLoaded once the widget's refresh has been completed.
     */
    private boolean pullRefreshing;
    private PullToRefreshListView pullToRefresh;
    private Loader<D> loader;

    public abstract Loader<D> createLoader();

    @Override
    protected final View createListView() {
        if (patchRedirect14 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 11663)) {
            // The reference is kept so ensureList can register the refresh listener and
            // onDataLoaded can end a pull refresh.
            this.pullToRefresh = (PullToRefreshListView) createPullView();
            return this.pullToRefresh;
        }
        return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 11663);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (patchRedirect14 == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect14, false, 11664)) {
            super.onActivityCreated(savedInstanceState);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect14, false, 11664);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect14 != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect14, false, 11665)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect14, false, 11665);
            return;
        }
        // Super calls ensureList, which is this class's override, so the refresh listener is in
        // place before the first load starts.
        super.onViewCreated(view, savedInstanceState);
        this.loader = createLoader();
        // A null loader from createLoader means no callback is set and nothing is loaded.
        if (this.loader != null) {
            this.loader.setCallback(new LoadCallback<D>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onResult(D data, Throwable e) {
                    if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{data, e}, this, patchRedirect, false, 11701)) {
                        // Results arriving once the lifecycle state has reached DESTROY are
                        // dropped.
                        if (PullToRefreshListFragment.this.state.compareTo(LifecycleState.DESTROY) < 0) {
                            // An error first updates the empty/error area; onDataLoaded still runs
                            // afterwards with whatever data arrived.
                            if (e != null) {
                                PullToRefreshListFragment.this.onLoadError(e);
                            }
                            PullToRefreshListFragment.this.onDataLoaded(data, e);
                            return;
                        }
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{data, e}, this, patchRedirect, false, 11701);
                }
            });
            this.loader.load();
        }
    }

    public View createPullView() {
        if (patchRedirect14 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 11666)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 11666);
        }
        PullToRefreshListView pullRefreshListView = new PullToRefreshListView(getActivity());
        ((ListView) pullRefreshListView.getRefreshableView()).setDrawSelectorOnTop(true);
        pullRefreshListView.setShowIndicator(false);
        return pullRefreshListView;
    }

    public final PullToRefreshListView getPullToRefreshListView() {
        return this.pullToRefresh;
    }

    @Override
    protected final void ensureList() {
        if (patchRedirect14 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 11667)) {
            super.ensureList();
            // The field is null again after onDestroyView, and in that case no listener is
            // registered.
            if (this.pullToRefresh != null) {
                this.pullToRefresh.setOnRefreshListener(this);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect14, false, 11667);
    }

    @Override
    public void onDestroyView() {
        if (patchRedirect14 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 11668)) {
            // Super runs first and clears the base view fields, then the pull view reference is
            // dropped.
            super.onDestroyView();
            this.pullToRefresh = null;
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect14, false, 11668);
    }

    @Override
    public final void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        if (patchRedirect14 == null || !PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect14, false, 11669)) {
            refresh();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, patchRedirect14, false, 11669);
    }

    @Override
    public final void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        if (patchRedirect14 == null || !PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect14, false, 11670)) {
            refresh();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, patchRedirect14, false, 11670);
    }

    private void refresh() {
        if (patchRedirect14 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 11671)) {
            // The flag tells onDataLoaded to call onRefreshComplete when the next result arrives.
            this.pullRefreshing = true;
            retry();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect14, false, 11671);
    }

    public final Loader<D> getLoader() {
        return this.loader;
    }

    public void onDataLoaded(D data, Throwable e) {
        if (patchRedirect14 == null || !PatchProxy.isSupport(new Object[]{data, e}, this, patchRedirect14, false, 11673)) {
            this.pendingData = null;
            if (this.pullRefreshing) {
                // The null check covers results that arrive after onDestroyView has cleared the
                // view.
                if (this.pullToRefresh != null) {
                    this.pullToRefresh.onRefreshComplete();
                }
                this.pullRefreshing = false;
            }
            // The isAdded guard keeps a detached fragment from touching views or binding data.
            if (isAdded()) {
                setContentShown(true);
                bindData(data);
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{data, e}, this, patchRedirect14, false, 11673);
    }

    protected final void onLoadError(Throwable e) {
        boolean z = true;
        if (patchRedirect14 == null || !PatchProxy.isSupport(new Object[]{e}, this, patchRedirect14, false, 11674)) {
            // Passes e != null to setEmptyLoading, so a real error makes the error child visible
            // and hides the empty-info child.
            if (e == null) {
                z = false;
            }
            setEmptyLoading(z);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{e}, this, patchRedirect14, false, 11674);
    }

    protected void bindData(D data) {
        if (patchRedirect14 == null || !PatchProxy.isSupport(new Object[]{data}, this, patchRedirect14, false, 11676)) {
            // A new adapter is built on every bind. Because setAdapter treats it as a replacement,
            // only the first adapter switches to content there, but onDataLoaded has already
            // called setContentShown(true).
            setAdapter(createAdapter());
            this.adapter.setItems(convertData(data));
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect14, false, 11676);
    }

    public abstract ItemListAdapter<I> createAdapter();

    public abstract List<I> convertData(D d);
}
