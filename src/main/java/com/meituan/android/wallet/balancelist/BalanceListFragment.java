/*
 * Shows the wallet balance records as a pull-to-refresh list that pages by a server cursor.
 * onRetry sends a credit-list request with the current offset. onSuccess replaces or appends rows,
 * stores the next cursor and hasMore from pageInfo, and fills the empty view and the footer
 * message. Further pages come through loadMore, which is reached by scrolling to the list end or
 * by tapping the footer. A pull-down refresh resets the offset to 0. The loading flag allows one
 * request at a time, and a refresh that arrives meanwhile waits until the answer is in.
 */
package com.meituan.android.wallet.balancelist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.cashier.base.view.PointsLoopView;
import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.fragment.PayPullToRefreshListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.wallet.base.model.bean.WalletBean;
import com.meituan.android.wallet.detail.commonDetail.CommonDetailActivity;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class BalanceListFragment extends PayPullToRefreshListFragment
        implements AbsListView.OnScrollListener, RequestCallback {
    /**
     * When this is set and PatchProxy.isSupport accepts a method's constant, most methods below
     * hand their arguments to PatchProxy and skip their own body. Otherwise the body in the else
     * branch runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView emptyRecordView;
    private PointsLoopView loadMoreView;
    /**
     * Taken from the last page's pageInfo count. It gates scroll-triggered loading and decides
     * whether the footer reappears after a failure.
     */
    private boolean hasMore;
    /**
     * Cursor sent with each request. A value of 0 asks for the first page and makes onSuccess
     * replace the list instead of appending to it. After a page arrives it holds
     * pageInfo.timestamp.
     */
    private long offset;
    /**
     * Read from the "limit" argument, defaulting to 20. newInstance supplies an empty bundle, so
     * 20 applies there.
     */
    private int pageLimit;
    /**
     * One past the last visible row at the previous onScroll, so repeated callbacks for the same
     * window do nothing.
     */
    private int lastScrollEnd;
    /**
     * True from onRetry until onSuccess or onFailure. While set it blocks a second request and
     * defers refreshes.
     */
    private boolean loading = false;
    /**
     * Set when a pull-down refresh arrives while a request is in flight; the refresh is sent once
     * that request has answered.
     */
    private boolean refreshPending;

    public BalanceListFragment() {

    }

    public static BalanceListFragment newInstance() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5921)) {
            return (BalanceListFragment) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, 5921);
        } else {
            BalanceListFragment balanceListFragment = new BalanceListFragment();
            balanceListFragment.setArguments(new Bundle());
            return balanceListFragment;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect,
                false, 5922)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{view, bundle}, this, changeQuickRedirect,
                            false, 5922);
        } else {
            super.onViewCreated(view, bundle);
            // The empty-message footer is inflated and attached only while the field is null.
            // Later calls reuse the existing view.
            if (emptyRecordView == null) {
                View emptyFootView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.wallet__balance_footview, null, false);
                emptyRecordView = (TextView) emptyFootView.findViewById(R.id.record_empty);
                ListView listView = getListView();
                listView.addFooterView(emptyFootView);
            }
            // Only pull-down refresh is enabled. Further pages come from scrolling or from the
            // footer click.
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            getListView().setOnScrollListener(this);
            Bundle arguments = getArguments();
            if (arguments != null) {
                pageLimit = arguments.getInt("limit", 20);
            } else {
                pageLimit = 20;
            }
            // A second footer, added below the empty-message one, shows either the loading
            // animation or the click-to-load-more text.
            View moreFooterView = View.inflate(getActivity(),
                    R.layout.cashier__pay_list_footer_more, null);
            loadMoreView = (PointsLoopView) moreFooterView.findViewById(R.id.more);
            View.OnClickListener loadMoreListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View view) {
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect,
                            false, 5912)) {
                        PatchProxy
                                .accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect,
                                        false, 5912);
                    } else {
                        BalanceListFragment.this.loadMore();
                    }
                }
            };
            loadMoreView.setOnClickListener(loadMoreListener);
            getListView().addFooterView(moreFooterView);
            // Loads the first page, because offset starts at 0.
            onRetry();
        }
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{new Integer(requestId), result}, this,
                changeQuickRedirect, false, 5923)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{new Integer(requestId), result}, this,
                            changeQuickRedirect, false, 5923);
        } else {
            super.onSuccess(requestId, result);
            // Cleared first, so that sendPendingRefresh and later scrolls can send again.
            loading = false;
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    5933)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                        5933);
            } else if (loadMoreView != null) {
                loadMoreView.stopLoop();
                loadMoreView.setVisibility(View.GONE);
            }
            BalanceListResult listResult = (BalanceListResult) result;
            List<BalanceRecord> items = listResult.items;
            // offset still holds the value sent with this request, because refreshes are deferred
            // while loading. A value of 0 therefore means a first page or a refresh, and the rows
            // are replaced. Any other value means the rows are appended.
            if (offset == 0L) {
                setData(items);
            } else {
                appendData(items);
            }
            WalletBean info = listResult.pageInfo;
            // Example: a first page whose pageInfo has timestamp 1500 and count 3 leaves offset at
            // 1500 and hasMore true. The next request then sends offset=1500, and its rows are
            // appended. If pageInfo is missing, both fields keep their previous values.
            if (info != null) {
                offset = info.timestamp;
                hasMore = info.count > 0;
            }
            TextView recordEmptyView = (TextView) getEmptyView()
                    .findViewById(R.id.record_empty);
            View dataEmptyView = getEmptyView().findViewById(R.id.data_empty);
            // The empty view's message row is used only when the server sent an empty, non-null
            // list together with a message. In every other case the generic data_empty row is
            // shown instead.
            if (items != null && items.isEmpty() && !TextUtils.isEmpty(listResult.message)) {
                recordEmptyView.setVisibility(View.VISIBLE);
                dataEmptyView.setVisibility(View.GONE);
                recordEmptyView.setText(listResult.message);
            } else {
                recordEmptyView.setVisibility(View.GONE);
                dataEmptyView.setVisibility(View.VISIBLE);
            }
            // The list footer repeats any non-empty message, whether or not rows came back.
            if (getListView() == null || TextUtils.isEmpty(listResult.message)) {
                emptyRecordView.setVisibility(View.GONE);
            } else {
                emptyRecordView.setText(listResult.message);
                emptyRecordView.setVisibility(View.VISIBLE);
            }
            // Runs last, so a deferred refresh starts only after this page has been stored.
            sendPendingRefresh();
        }
    }

    @Override
    public final void onFailure(int requestId, Exception exception) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{new Integer(requestId), exception}, this,
                changeQuickRedirect, false, 5924)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{new Integer(requestId), exception}, this,
                            changeQuickRedirect, false, 5924);
        } else {
            super.onFailure(requestId, exception);
            ErrorHandler.handleException(getActivity(), exception, WalletActivity.class);
            loading = false;
            loadMoreView.stopLoop();
            // The footer turns back into a tap target. It becomes visible only when another page
            // is known to exist.
            loadMoreView.setText(R.string.wallet__click_load_more);
            if (hasMore) {
                loadMoreView.setVisibility(View.VISIBLE);
            }
            sendPendingRefresh();
        }
    }

    /** Sends the refresh that arrived while a request was in flight, now that it has answered. */
    private void sendPendingRefresh() {
        if (refreshPending) {
            refreshPending = false;
            // Offset is reset here rather than in onRefresh, so the request that just answered was
            // still handled with the offset it was sent with.
            offset = 0L;
            onRetry();
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect,
                false, 5925)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect,
                            false, 5925);
        } else {
            // Resetting offset now would make the reply of an in-flight load-more look like a
            // first page and replace the list. The refresh therefore waits in refreshPending.
            if (loading) {
                refreshPending = true;
            } else {
                offset = 0L;
                onRetry();
            }
        }
    }

    @Override
    public final void onRetry() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5926)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5926);
        } else {
            loading = true;
            // Every request from this fragment uses id 1, and the callbacks do not branch on the
            // id.
            CreditListRequest request = new CreditListRequest(offset);
            request.enqueue(this, 1);
        }
    }

    @Override
    public final BaseListAdapter createAdapter() {
        return changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5927) ?
                (BaseListAdapter) PatchProxy
                        .accessDispatch(new Object[0], this, changeQuickRedirect, false, 5927) :
                new BalanceListAdapter(getActivity());
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int position, long id) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                new Object[]{listView, view, new Integer(position), new Long(id)}, this,
                changeQuickRedirect, false, 5928)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{listView, view, new Integer(position),
                            new Long(id)}, this, changeQuickRedirect, false, 5928);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            BalanceListAdapter adapter = (BalanceListAdapter) super.adapter;
            BalanceRecord record = adapter.getItem(position);
            // Level 1 opens the common detail screen, passing direction, timestamp and rank as
            // businessType, objId and objType. Level 2 opens remark as a web page when remark is
            // non-empty. Any other level does nothing.
            if (record.level==1) {
                intent.setClass(getActivity(), CommonDetailActivity.class);
                bundle.putInt("businessType", record.direction);
                bundle.putLong("objId", record.timestamp);
                bundle.putInt("objType", record.rank);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (record.level==2&&!TextUtils.isEmpty(record.remark)) {
                WebViewActivity.launch(getActivity(), record.remark);
            }
        }
    }

    @Override
    public final View createEmptyView() {
        // The layout must contain record_empty and data_empty, because onSuccess looks both up.
        return changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5929) ?
                (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        5929) : LayoutInflater.from(getActivity()).inflate(
                R.layout.wallet__balance_list_empty, null);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll-state changes go only to a fresh ListViewOnScrollerListener. Paging is driven
        // from onScroll.
        ListViewOnScrollerListener helper = new ListViewOnScrollerListener();
        helper.onScrollStateChanged(view, scrollState);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem),
                new Integer(visibleItemCount), new Integer(totalItemCount)}, this,
                changeQuickRedirect, false, 5930)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{view, new Integer(firstVisibleItem),
                            new Integer(visibleItemCount), new Integer(totalItemCount)}, this,
                            changeQuickRedirect, false, 5930);
        } else if (lastScrollEnd != firstVisibleItem + visibleItemCount) {
            // Recorded before the check, so each new window end triggers at most one attempt.
            // Example: first 0, visible 10, total 12 gives end 10 and no load. Scrolling to first
            // 2 gives end 12, which is at least 12, so it loads if nothing is loading and hasMore
            // is true.
            lastScrollEnd = firstVisibleItem + visibleItemCount;
            boolean loadMore = visibleItemCount > 0
                    && lastScrollEnd >= totalItemCount && !loading && hasMore;
            if (loadMore) {
                loadMore();
            }
        }
    }

    /**
     * Also called by the footer click, which skips the hasMore check that onScroll applies. A
     * request already in flight is not sent again.
     */
    public final void loadMore() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5931)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5931);
        } else {
            if (loading) {
                return;
            }
            if (changeQuickRedirect != null && PatchProxy
                    .isSupport(new Object[0], this, changeQuickRedirect, false, 5932)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                        5932);
            } else if (loadMoreView != null) {
                // Shows the footer spinner while the request runs. onSuccess hides it again and
                // onFailure restores the tap text.
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreView.setText(R.string.wallet__loading_text);
                loadMoreView.startLoop();
            }
            // Uses the current offset, so the reply is appended unless offset is still 0.
            onRetry();
        }
    }

    @Override
    public final boolean shouldInterceptBack() {
        return changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 5934) ?
                (Boolean) PatchProxy
                        .accessDispatch(new Object[0], this, changeQuickRedirect, false, 5934) :
                super.shouldInterceptBack();
    }
}
