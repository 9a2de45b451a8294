/*
 * Shows the user's withdrawal records as a pull-to-refresh list that pages forward by timestamp.
 * onViewCreated adds two footers and sends the first request through onRetry. Each response
 * arrives in onSuccess, which replaces the list when nextOffset is 0 and appends to it otherwise,
 * then stores the next timestamp and whether more pages exist. Reaching the end of the list or
 * tapping the load-more footer calls loadMore, which sets the shared loading flag so that repeated
 * scroll events or taps do not queue a second page. onSuccess and onFailure clear that flag.
 * Pull-down refresh resets nextOffset to 0, and tapping a row opens the detail screen for that
 * record's objId.
 */
package com.meituan.android.wallet.withdrawlist;

import android.content.Context;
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
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.fragment.PayPullToRefreshListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.wallet.base.model.bean.WalletBean;
import com.meituan.android.wallet.detail.withdrawDetail.WithdrawDetailActivity;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class WithdrawListFragment extends PayPullToRefreshListFragment implements AbsListView.OnScrollListener {

    /**
     * request objects
     */
    private long nextOffset;

    /**
     * view
     */
    private PointsLoopView loadMoreView;
    /**
     * True when the last pageInfo had a count above zero. Together with loading, it gates the
     * automatic load in onScroll and decides whether the footer reappears after a failure.
     */
    private boolean hasMore;
    private boolean loading = false;

    private TextView emptyTipView; //记录为空的时候的提示

    /**
     * Holds the last value of firstVisibleItem + visibleItemCount seen by onScroll, so the
     * end-of-list check runs only when that sum changes.
     */
    private int lastTotalCount;
    private int pageSize;

    /**
     * When this is set and PatchProxy reports support for a method's index, that method hands its
     * arguments to PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 5744)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 5744);
        } else {
            super.onViewCreated(view, savedInstanceState);

            // The empty-tip footer is inflated and added only while emptyTipView is still null.
            // onSuccess later writes the server's emptyMessage into it.
            if (emptyTipView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1=inflater.inflate(R.layout.wallet__balance_footview, null, false);
                emptyTipView = (TextView)view1.findViewById(R.id.record_empty);
                getListView().addFooterView(view1);
            }

            // Only pull-down refresh is enabled. Further pages come from onScroll and the
            // load-more footer, not from a pull-up gesture.
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

            Bundle b = getArguments();
            if (b != null) {
                pageSize = b.getInt("limit", 20);
            } else {
                pageSize = 20;
            }
            getListView().setOnScrollListener(this);

            // The second footer holds the spinning load-more view. A tap calls loadMore directly,
            // which is how a page is retried after onFailure shows the footer with its tap-to-load
            // text.
            View loadMoreParent = View.inflate(getActivity(), R.layout.cashier__pay_list_footer_more, null);
            loadMoreView = (PointsLoopView) loadMoreParent.findViewById(R.id.more);
            loadMoreView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;
                @Override
                public void onClick(View v) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 5741)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 5741);
                    } else {
                        loadMore();
                    }
                }
            });
            getListView().addFooterView(loadMoreParent);
            onRetry();
        }
    }

    @Override
    public final void onSuccess(int type, Object data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{type, data}, this, patchRedirect, false, 5745)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, data}, this, patchRedirect, false, 5745);
        } else {
            super.onSuccess(type, data);

            // The flag is cleared first so a later scroll or tap can request the next page. The
            // footer spinner is then stopped and hidden in a block that has its own patch index.
            loading = false;
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5755)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 5755);
            } else {
                if (loadMoreView != null) {
                    loadMoreView.stopLoop();
                    loadMoreView.setVisibility(View.GONE);
                }
            }

            WithdrawListResponse r = (WithdrawListResponse) data;
            List<WithdrawRecord> list = r.records;

            // nextOffset still holds the offset this response was requested with, so it must be
            // read before pageInfo overwrites it below. A value of 0 means the first page or a
            // refresh, so the list is replaced; any other value appends.
            if (nextOffset == 0) {
                this.setData(list);
            } else {
                this.appendData(list);
            }

            // Without pageInfo, nextOffset and hasMore keep their previous values. Example: a
            // pageInfo with timestamp T and count 0 sets nextOffset to T and hasMore to false, so
            // onScroll stops loading.
            WalletBean w = r.pageInfo;
            if (w != null) {
                nextOffset = w.timestamp;
                hasMore = w.count > 0;
            }

            // The empty view shows the server's emptyMessage instead of the default empty graphic
            // only when a list came back empty and the message is non-empty. In every other case
            // the default is shown.
            TextView tv = (TextView) getEmptyView().findViewById(R.id.record_empty);
            View data_empty_def = getEmptyView().findViewById(R.id.data_empty);
            if (list != null && list.isEmpty() && !TextUtils.isEmpty(r.emptyMessage)) {
                tv.setVisibility(View.VISIBLE);
                data_empty_def.setVisibility(View.GONE);
                tv.setText(r.emptyMessage);
            } else {
                tv.setVisibility(View.GONE);
                data_empty_def.setVisibility(View.VISIBLE);
            }

            // The footer tip is shown whenever emptyMessage is non-empty, whether or not records
            // came back, and is hidden otherwise.
            if (getListView() != null && !TextUtils.isEmpty(r.emptyMessage)){
                emptyTipView.setText(r.emptyMessage);
                emptyTipView.setVisibility(View.VISIBLE);
            }else {
                emptyTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onFailure(int type, Exception response) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{type, response}, this, patchRedirect, false, 5746)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, response}, this, patchRedirect, false, 5746);
        } else {
            super.onFailure(type, response);

            // Errors go to ErrorHandler together with WalletActivity.class. The loading flag is
            // then cleared so another page can be requested.
            ErrorHandler.handleException(getActivity(), response, WalletActivity.class);
            loading = false;

            //show failure
            if (loadMoreView != null) {
                loadMoreView.stopLoop();
                loadMoreView.setText(R.string.wallet__click_load_more);
                // The footer, now showing its tap-to-load text, becomes visible only if more pages
                // were expected. Otherwise its visibility is left as it was.
                if (hasMore) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect, false, 5747)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, patchRedirect, false, 5747);
        } else {
            nextOffset = 0;
            onRetry();
        }
    }

    @Override
    public final BaseListAdapter createAdapter() {
        return patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5748) ? (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5748) : new WithdrawRecordAdapter(getActivity());
    }

    @Override
    public final void onRetry() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5749)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 5749);
        } else {
            // Sends request type 1 with this fragment as the callback, so the result comes back
            // through onSuccess or onFailure. The offset is whatever nextOffset holds at the time
            // of the call.
            new WithdrawListRequest(nextOffset).enqueue(this, 1);
        }
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{l, v, new Integer(position), new Long(id)}, this, patchRedirect, false, 5750)) {
            PatchProxy.accessDispatchVoid(new Object[]{l, v, new Integer(position), new Long(id)}, this, patchRedirect, false, 5750);
        } else {
            Intent intent = new Intent(getActivity(), WithdrawDetailActivity.class);
            Bundle bundle = new Bundle();
            // The adapter is the WithdrawRecordAdapter built in createAdapter. The record's objId
            // is the only value passed to the detail screen, under the key objId.
            WithdrawRecord mItem = ((WithdrawRecordAdapter) adapter).getItem(position);
            bundle.putLong("objId", mItem.objId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public final View createEmptyView() {
        return patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5751) ? (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5751) : LayoutInflater.from(getActivity()).inflate(R.layout.wallet__balance_list_empty, null);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        new ListViewOnScrollerListener().onScrollStateChanged(view, scrollState);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 5752)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 5752);
        } else {
            // Example: with 22 rows in total, firstVisibleItem 15 and visibleItemCount 7 give 22.
            // That reaches totalItemCount, so the next page loads if none is loading and hasMore
            // is true. Later events with the same sum are skipped.
            if (lastTotalCount != (firstVisibleItem + visibleItemCount)) {
                lastTotalCount = firstVisibleItem + visibleItemCount;
                boolean needLoad = lastTotalCount >= totalItemCount && visibleItemCount > 0 && !loading && hasMore;
                if (needLoad) {
                    this.loadMore();
                }
            }
        }
    }

    /**
     * The footer tap also calls this without checking hasMore. While a page is loading it does
     * nothing; otherwise it shows the spinning footer, then requests the page at nextOffset.
     */
    public final void loadMore() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5753)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 5753);
        } else {
            if (loading) {
                return;
            }
            loading = true;
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5754)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 5754);
            } else {
                if (loadMoreView != null) {
                    loadMoreView.setText(R.string.wallet__loading_text);
                    loadMoreView.startLoop();
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
            this.onRetry();
        }
    }
}
