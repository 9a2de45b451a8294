/*
 * Builds a list screen that switches between a progress container and a content container, where
 * the content holds an empty/error area with a list view drawn over it. onCreateView assembles
 * that hierarchy with fixed ids. ensureList runs from onViewCreated and from the accessors; it
 * finds those views again by id, caches them, wires the click listeners and replays any adapter
 * set before the views existed. setContentShown toggles progress versus content, setEmptyLoading
 * toggles the empty-info child versus the error child, and a click on the error view leads through
 * retry to the onRetry hook. Most methods first check the static patch redirect and, if PatchProxy
 * supports the call, dispatch there instead of running their own body.
 */
package com.meituan.android.hplus.template.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.android.hplus.template.TemplateResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * T is the item type of the ItemListAdapter. The cached view fields below are null until
 * ensureList resolves them, and they are nulled again in onDestroyView.
 */
public class BaseListFragment<T> extends LifecycleFragment {
    public static ChangeQuickRedirect patchRedirect13;
    ListView listView;
    View contentContainer;
    View progressContainer;
    /**
     * Records whether content or progress is showing, so setContentShown only changes visibility
     * when the requested value differs from this one.
     */
    boolean contentShown;
    View emptyView;

    /**
     * May be assigned before any views exist; ensureList then re-applies it to the list view it
     * finds.
     */
    ItemListAdapter<T> adapter;
    private final Handler handler = new Handler();

    /**
     * Posted by ensureList and removed in onDestroyView, because running it after listView is
     * nulled would dereference null.
     */
    private final Runnable focusRunnable = new Runnable() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final void run() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11743)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11743);
            } else {
                BaseListFragment.this.listView.focusableViewAvailable(BaseListFragment.this.listView);
            }
        }
    };

    private final AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, patchRedirect, false, 11595)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, patchRedirect, false, 11595)).booleanValue();
            }
            // Turns the adapter-view position into an adapter index by subtracting the header
            // count. For example, with 2 headers and 10 items, position 12 gives 10, which is not
            // below the count, so the long click returns false without reaching the hook.
            int headerViewsCount = i - BaseListFragment.this.getListView().getHeaderViewsCount();
            return (BaseListFragment.this.adapter == null || headerViewsCount >= BaseListFragment.this.adapter.getCount()) ? false : BaseListFragment.onListItemLongClick();
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, patchRedirect, false, 11776)) {
                PatchProxy.accessDispatchVoid(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, patchRedirect, false, 11776);
                return;
            }
            // Same header adjustment as the long-click listener, so positions past the adapter's
            // items do not reach onListItemClick.
            int headerViewsCount = i - BaseListFragment.this.getListView().getHeaderViewsCount();
            if (BaseListFragment.this.adapter != null && headerViewsCount < BaseListFragment.this.adapter.getCount()) {
                BaseListFragment.onListItemClick();
            }
        }
    };

    public static void onListItemClick() {
    }

    public static boolean onListItemLongClick() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect13, false, 11704)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect13, false, 11704);
        }
        FragmentActivity activity = getActivity();
        FrameLayout root = new FrameLayout(activity);
        // The progress container starts at visibility 8 while the content frame keeps its default,
        // a layout that ensureList's contentShown = true relies on.
        LinearLayout linearLayout = createProgressContainer(activity);
        // Fixed ids: progress container, content container, empty info view, error view
        linearLayout.setId(16711682);
        root.addView(linearLayout, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setId(16711683);
        // Builds the container that ensureList registers as the list's empty view. It holds the
        // empty-info child and the error child, and the error child starts at visibility 8 so
        // setEmptyLoading can swap the two.
        View emptyContainer;
        if (!(patchRedirect13 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11714))) {
            FrameLayout root2 = new FrameLayout(getActivity());
            root2.setId(16908292);
            View emptyInfoView = createEmptyView();
            emptyInfoView.setId(16711684);
            root2.addView(emptyInfoView, new FrameLayout.LayoutParams(-2, -2, 17));
            View errorView = createErrorView();
            errorView.setId(16711685);
            errorView.setVisibility(8);
            root2.addView(errorView, new FrameLayout.LayoutParams(-2, -2, 17));
            emptyContainer = root2;
        } else {
            emptyContainer = (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, 11714);
        }
        frameLayout.addView(emptyContainer, new FrameLayout.LayoutParams(-1, -1));
        // Added after the empty container, so the list sits on top of it; the empty-view link set
        // in ensureList decides which of the two is displayed.
        frameLayout.addView(createListView(), new FrameLayout.LayoutParams(-1, -1));
        root.addView(frameLayout, new FrameLayout.LayoutParams(-1, -1));
        root.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect13, false, 11705)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect13, false, 11705);
            return;
        }
        // Super runs first; ensureList needs getView(), which throws "Content view not yet
        // created" if it is still null.
        super.onViewCreated(view, savedInstanceState);
        ensureList();
    }

    @Override
    public void onDestroyView() {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11706)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect13, false, 11706);
            return;
        }
        // The pending focus callback is dropped before listView is nulled, so it cannot fire on a
        // missing list.
        this.handler.removeCallbacks(this.focusRunnable);
        // Clearing the cached views forces the next ensureList to look them up again in whatever
        // view is created next.
        this.listView = null;
        this.contentShown = false;
        this.contentContainer = null;
        this.progressContainer = null;
        this.emptyView = null;
        super.onDestroyView();
    }

    /**
     * Resolves the list lazily through ensureList, so calling it before the view exists or after
     * onDestroyView throws IllegalStateException.
     */
    public final ListView getListView() {
        if (patchRedirect13 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11710)) {
            ensureList();
            return this.listView;
        }
        return (ListView) PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, 11710);
    }

    public final void setContentShown(boolean shown) {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[]{new Boolean(shown)}, this, patchRedirect13, false, 11711)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(shown)}, this, patchRedirect13, false, 11711);
            return;
        }
        ensureList();
        // progressContainer stays null when ensureList found no view with the progress id, for
        // example when the root view is itself a ListView.
        if (this.progressContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        } else if (this.contentShown != shown) {
            this.contentShown = shown;
            if (shown) {
                this.progressContainer.setVisibility(8);
                this.contentContainer.setVisibility(0);
            } else {
                this.progressContainer.setVisibility(0);
                this.contentContainer.setVisibility(8);
            }
        }
    }

    public final void setAdapter(ItemListAdapter<T> adapter) {
        boolean hadAdapter = false;
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect13, false, 11712)) {
            PatchProxy.accessDispatchVoid(new Object[]{adapter}, this, patchRedirect13, false, 11712);
            return;
        }
        // hadAdapter marks a replacement; only an adapter set where none existed before can switch
        // the screen from progress to content here.
        if (this.adapter != null) {
            hadAdapter = true;
        }
        this.adapter = adapter;
        // Without a list view the adapter is only stored, and ensureList attaches it later.
        if (this.listView != null) {
            ListView listView = this.listView;
            // Each call sets a new ListViewOnScrollerListener on the list before the adapter is
            // attached.
            new ListViewOnScrollerListener().setOnScrollerListener(listView);
            listView.setAdapter(adapter);
            if (!this.contentShown && !hadAdapter) {
                setContentShown(true);
            }
        }
    }

    /**
     * Does nothing once listView is cached. Callers rely on it to both resolve the views and throw
     * when the view hierarchy is missing.
     */
    protected void ensureList() {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11713)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect13, false, 11713);
        } else if (this.listView == null) {
            View root = getView();
            if (root == null) {
                throw new IllegalStateException("Content view not yet created");
            }
            // When the root is itself a ListView, the empty, progress and content fields stay
            // null.
            if (root instanceof ListView) {
                this.listView = (ListView) root;
            } else {
                this.emptyView = root.findViewById(16908292);
                this.progressContainer = root.findViewById(16711682);
                this.contentContainer = root.findViewById(16711683);
                // The list is looked up by the same id that createListView assigns. No match, or a
                // match that is not a ListView, throws RuntimeException.
                View rawListView = root.findViewById(16908298);
                if (rawListView instanceof ListView) {
                    this.listView = (ListView) rawListView;
                    if (this.emptyView != null) {
                        this.listView.setEmptyView(this.emptyView);
                    }
                } else if (rawListView == null) {
                    throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
                } else {
                    throw new RuntimeException("Content has view with id attribute 'android.R.id.list' that is not a ListView class");
                }
            }
            // This matches the initial layout, where content is visible and progress is at
            // visibility 8. Because of it, the setContentShown(false) call below actually switches
            // to the progress container instead of being a no-op.
            this.contentShown = true;
            this.listView.setOnItemClickListener(this.itemClickListener);
            this.listView.setOnItemLongClickListener(this.itemLongClickListener);
            if (this.adapter != null) {
                // Nulling the field first makes setAdapter see hadAdapter as false, so it attaches
                // the stored adapter to the newly found list. Since contentShown is already true,
                // setAdapter does not call setContentShown.
                ItemListAdapter<T> listAdapter = this.adapter;
                this.adapter = null;
                setAdapter(listAdapter);
            } else if (this.progressContainer != null) {
                setContentShown(false);
            }
            // Posted rather than called directly, so focusableViewAvailable runs on the handler's
            // looper after the current call returns.
            this.handler.post(this.focusRunnable);
        }
    }

    public View createEmptyView() {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11715)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, 11715);
        }
        // The inflated layout must contain a TextView with the empty_text id, which receives the
        // string from getEmptyString.
        View emptyInfo = LayoutInflater.from(getActivity()).inflate(TemplateResources.LayoutRes.trip_hplus_info_empty_view, null);
        ((TextView) emptyInfo.findViewById(TemplateResources.IdRes.empty_text)).setText(getEmptyString());
        return emptyInfo;
    }

    public View createErrorView() {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11716)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, 11716);
        }
        View emptyInfo = LayoutInflater.from(getActivity()).inflate(TemplateResources.LayoutRes.trip_hplus_error, null);
        // Clicking the error view puts the screen back into the progress state first, then calls
        // retry, which reaches the onRetry hook.
        emptyInfo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View view) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11619)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 11619);
                    return;
                }
                BaseListFragment.this.setContentShown(false);
                BaseListFragment.this.retry();
            }
        });
        return emptyInfo;
    }

    public final void setEmptyLoading(boolean loading) {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[]{new Boolean(loading)}, this, patchRedirect13, false, 11718)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(loading)}, this, patchRedirect13, false, 11718);
            return;
        }
        // With loading true, the child with id 16711684 gets visibility 8 and the child with id
        // 16711685 gets 0; false reverses both. Each lookup can itself be routed through
        // PatchProxy.
        ensureList();
        (patchRedirect13 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11720) ? (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, 11720) : this.emptyView.findViewById(16711684)).setVisibility(loading ? 8 : 0);
        (patchRedirect13 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11719) ? (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, 11719) : this.emptyView.findViewById(16711685)).setVisibility(loading ? 0 : 8);
    }

    private CharSequence getEmptyString() {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11717)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, 11717);
        }
        return getString(TemplateResources.StringRes.trip_hplus_empty_info);
    }

    /**
     * This is the common entry point for the error view's click and for
     * PullToRefreshListFragment's refresh; subclasses customise the behaviour through onRetry.
     */
    public void retry() {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11721)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect13, false, 11721);
        } else {
            onRetry();
        }
    }

    /**
     * Empty by default, so retry has no effect unless a subclass overrides this.
     */
    public void onRetry() {
    }

    protected View createListView() {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, 11722)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, 11722);
        }
        ListView listView = new ListView(getActivity());
        // This id must match the one ensureList searches for, or ensureList throws
        // RuntimeException.
        listView.setId(16908298);
        listView.setDrawSelectorOnTop(true);
        return listView;
    }

    public LinearLayout createProgressContainer(Context context) {
        if (patchRedirect13 != null && PatchProxy.isSupport(new Object[]{context}, this, patchRedirect13, false, 11723)) {
            return (LinearLayout) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect13, false, 11723);
        }
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(1);
        container.setVisibility(8);
        container.setGravity(17);
        container.addView(LayoutInflater.from(context).inflate(TemplateResources.LayoutRes.trip_hplus_progress_layout, null), new FrameLayout.LayoutParams(-2, -2));
        return container;
    }
}
