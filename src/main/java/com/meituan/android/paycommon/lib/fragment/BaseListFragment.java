/*
 * Base fragment that builds a list screen in code and switches it among a loading indicator, the
 * list, and empty or error messages. onCreate gets the adapter from createAdapter, and
 * onCreateView assembles the views under fixed ids. ensureListView then finds them by those ids,
 * wires click and scroll listeners, and attaches the adapter. Data arrives through setData or
 * appendData, while the RequestCallback methods swap the list, empty and error views as a request
 * starts, succeeds, fails and ends; onRetry, reached from the error view, is left to subclasses.
 */
package com.meituan.android.paycommon.lib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.pay.PayResourceIds.IdRes;
import com.meituan.android.pay.PayResourceIds.LayoutRes;
import com.meituan.android.pay.PayResourceIds.StringRes;
import com.meituan.android.paycommon.lib.request.RequestCallback;

import java.util.List;

public abstract class BaseListFragment extends BasePayFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RequestCallback {

    /**
     * Cached by ensureListView and cleared in onDestroyView, so these are valid only while the
     * fragment's view exists.
     */
    View listContainer;
    ListView listView;
    View progressView;
    View emptyView;

    /**
     * Posted at the end of ensureListView so it runs on a later main-loop turn; it reads listView,
     * which is why onDestroyView removes it before nulling that field.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public final void run() {
            listView.focusableViewAvailable(listView);
        }
    };
    private Handler handler = new Handler();

    public void onListItemClick(ListView listView, View view, int position, long id) {
    }

    public abstract void onRetry();

    /**
     * Creates the adapter's list on first use and adds to it afterwards, then reveals the list in
     * place of the progress view; needs the adapter from onCreate and a created view.
     */
    public final void appendData(List list) {
        if (adapter.items == null) {
            adapter.setItems(list);
        } else {
            adapter.addItems(list);
        }
        setContentShown(true);
    }

    /**
     * The adapter's current list is emptied before the new one is installed, so old rows are
     * dropped rather than merged.
     */
    public final void setData(List list) {
        if (adapter.items != null) {
            adapter.items.clear();
        }
        adapter.setItems(list);
        setContentShown(true);
    }


    /**
     * @param shown if true ,a error view will show in listview;
     */
    private void setErrorShown(boolean shown) {
        // Needed so emptyView has been looked up before the two lookups below search inside it.
        ensureListView();
        // The empty text and the error layout are siblings in the same spot, so only one shows:
        // true shows the error and hides the empty text, false the reverse.
        getEmptyView().setVisibility(shown ? View.GONE : View.VISIBLE);
        errorView().setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * @param shown if true ,a progress view will hide, listview view will show;
     */
    public final void setContentShown(boolean shown) {
        ensureListView();
        // A progress view exists only in the layout built by onCreateView; a content view that is
        // itself a ListView has none, so switching is refused.
        if (progressView == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        if (shown) {
            progressView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onCreate to create the list adapter.
     *
     * @return the item's adapter
     */
    public abstract BaseListAdapter createAdapter();

    /**
     * your item adapter.
     */
    public BaseListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists because ensureListView attaches it to the ListView and
        // reads its count.
        adapter = createAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();

        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // progress
        View progressContainer = createProgressView(context);
        // ensureListView finds each part only by these ids, so overrides of createProgressView,
        // createListView or the empty layout keep the progress, list-holder, android.R.id.empty
        // and android.R.id.list ids.
        progressContainer.setId(IdRes.pay__dynastic_view_progress);
        root.addView(progressContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // listview content
        FrameLayout listContent = new FrameLayout(context);

        listContent.setId(IdRes.pay__dynastic_view_listviewholder);

        View emptyAndErrorLayout = createEmptyAndErrorLayout();
        emptyAndErrorLayout.setId(android.R.id.empty);
        listContent.addView(emptyAndErrorLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the empty/error layout so it sits above it; setEmptyView later shows one or
        // the other depending on the adapter's count.
        listContent.addView(createListView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        root.addView(listContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Does the one-time lookup and wiring as soon as the view exists, so later callers find
        // listView already set.
        ensureListView();
    }


    @Override
    public void onDestroyView() {
        // Removed first so a pending focus post cannot run against the listView nulled just below.
        handler.removeCallbacks(focusRunnable);
        listView = null;
        listContainer = progressView = emptyView = null;
        super.onDestroyView();
    }

    public final ListView getListView() {
        ensureListView();
        return listView;
    }

    /**
     * Both lookups search inside emptyView, which is null until ensureListView has run.
     */
    public final View getEmptyView() {
        return emptyView.findViewById(IdRes.pay__dynastic_view_emptyview);
    }

    public final View errorView() {
        return emptyView.findViewById(IdRes.pay__dynastic_view_errorview);
    }

    private void ensureListView() {
        // The early return keeps listener, adapter and focus setup to once per created view;
        // onDestroyView resets listView so a new view is set up again.
        if (listView != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        if (root instanceof ListView) {
            listView = (ListView) root;
        } else {
            // Optional views that are absent stay null; only android.R.id.list is required, and
            // its absence and its wrong type are reported separately.
            emptyView = root.findViewById(android.R.id.empty);
            progressView = root.findViewById(IdRes.pay__dynastic_view_progress);
            listContainer = root.findViewById(IdRes.pay__dynastic_view_listviewholder);
            View rawListView = root.findViewById(android.R.id.list);
            if (!(rawListView instanceof ListView)) {
                if (rawListView == null) {
                    throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
                }
                throw new RuntimeException("Content has view with id attribute 'android.R.id.list' that is not a ListView class");
            }
            listView = (ListView) rawListView;
            if (emptyView != null) {
                listView.setEmptyView(emptyView);
            }
        }
        listView.setOnItemClickListener(BaseListFragment.this);
        listView.setOnItemLongClickListener(BaseListFragment.this);
        ListView target = listView;
        BaseListAdapter listAdapter = adapter;
        (new ListViewOnScrollerListener()).setOnScrollerListener(target);
        target.setAdapter(listAdapter);
        // With no rows yet and a progress view present, the loading indicator replaces the list
        // until data arrives or a request callback shows it.
        if (adapter.getCount() == 0 && progressView != null) {
            setContentShown(false);
        }
        handler.post(focusRunnable);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift adapter positions: with one header, a tap at 3 becomes item 2, and a
        // tap on the header at 0 becomes -1 and fails the range check.
        position -= getListView().getHeaderViewsCount();
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            onListItemClick((ListView) parent, view, position, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        position -= getListView().getHeaderViewsCount();
        if (adapter != null && position < adapter.getCount()) {
            // long clicks on list items are not consumed
        }
        // False whatever the position, so the list does not treat the long press as handled.
        return false;
    }

    public View createListView() {
        // Given android.R.id.list because ensureListView finds the list only by that id.
        ListView listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        listView.setDrawSelectorOnTop(false);
        return listView;
    }

    public View createEmptyAndErrorLayout() {
        FrameLayout empty = new FrameLayout(getActivity());

        View emptyView = createEmptyView();
        emptyView.setId(IdRes.pay__dynastic_view_emptyview);
        empty.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        View errorView = createErrorView();
        errorView.setId(IdRes.pay__dynastic_view_errorview);
        // Starts hidden so the empty text is what shows until setErrorShown(true) after a failed
        // request.
        errorView.setVisibility(View.GONE);
        empty.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        return empty;
    }

    public View createEmptyView() {
        TextView emptyView = new TextView(getActivity());
        emptyView.setText(getString(StringRes.paycommon__fetch_data_empty));
        return emptyView;
    }

    public View createErrorView() {
        View retry = LayoutInflater.from(getActivity()).inflate(LayoutRes.paycommon__list_error, null);
        // RetryClickListener puts the progress view back over the list before calling onRetry.
        retry.setOnClickListener(new RetryClickListener(this));
        return retry;
    }

    public View createProgressView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutRes.paycommon__list_progress, null);
    }

    @Override
    public void onEnd(int requestCode) {
        // If a request ends with no rows, the list container is shown so its empty or error text is visible.
        if (listView == null || listView.getAdapter() == null || listView.getAdapter().getCount() <= 0) {
            setContentShown(true);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Only swaps the error layout for the empty text; rows themselves come from setData or
        // appendData.
        setErrorShown(false);
    }

    @Override
    public void onFailure(int requestCode, Exception exception) {
        setErrorShown(true);
    }

    @Override
    public void onStart(int requestCode) {
        // In the shown code the progress view reappears only through ensureListView with no rows
        // or a retry click, since a request start reveals the list container.
        setContentShown(true);
    }
}
