/*
 * Shows a paged list of cash tickets for one trade and lets the user pick one, or none, before
 * confirming with a button. The first page is requested as soon as the view is created. Later
 * pages are requested when the list is scrolled to its end or the footer is tapped, and they are
 * appended to the first page's ticket list. isLoading keeps only one request in flight at a time,
 * and currentPage and totalPages, taken from each response, decide whether more pages exist. The
 * adapter's selectedPosition and the ticket passed in through the arguments together decide the
 * price text and what the select button reports to the host activity.
 */
package com.meituan.android.cashier.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.cashier.adapter.CashTicketSelectAdapter;
import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.cashier.base.view.PointsLoopView;
import com.meituan.android.cashier.callbacks.CashTicketSelectCallback;
import com.meituan.android.cashier.model.bean.CashTicket;
import com.meituan.android.cashier.model.bean.HelpInfo;
import com.meituan.android.cashier.model.request.CashTicketListRequest;
import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.android.pay.utils.StringHelper;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.fragment.BaseListFragment;
import com.meituan.android.paycommon.lib.pulltorefresh.PayPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * A paged list for picking one cash ticket. The user's choice, or the ticket passed in, goes back
 * through CashTicketSelectCallback when the select button is pressed.
 */
@SuppressWarnings("deprecation")
public final class CashTicketSelectFragment extends BaseListFragment implements View.OnClickListener, AbsListView.OnScrollListener, RequestCallback {

    /**
     * When this is non-null and PatchProxy reports support for a method, that method hands its
     * arguments to PatchProxy and returns at once, skipping its own body; every method and both
     * listeners below open with this guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 代金券列表请求码
     */
    static final int REQUEST_CASH_TICKET_LIST = 1;

    /**
     * 每页数量
     */
    private int pageSize = 20;

    /**
     * 当前页
     */
    private int currentPage;

    /**
     * 总页数
     */
    private int totalPages;

    /**
     * 正在加载
     */
    private boolean isLoading = false;

    /**
     * 最后一个条目索引
     */
    private int lastItemIndex;

    /**
     * 支付流水号
     */
    private String tradeNumber;

    /**
     * paytoken
     */
    private String payToken;

    /**
     * Holds the first page's response; later pages' tickets are added to its cashTickets, so
     * findSelectedIndex searches every ticket loaded so far.
     */
    private HelpInfo cashTicketData;
    /**
     * Footer spinner for paging; it stays null until onViewCreated, which is why the start and
     * stop helpers check for null.
     */
    private PointsLoopView loadMoreView;

    public TextView priceTextView;
    public Button selectButton;

    public PayPullToRefreshListView ticketListView;

    public LinearLayout headerLayout;
    public TextView helpTextView;

    CashTicketSelectCallback selectCallback;

    /**
     * The ticket passed in through the arguments. It is cleared once it is matched in the loaded
     * list or once the user taps any row. While it is still set and no row is selected, the select
     * button reports it.
     */
    private CashTicket selectedTicket;

    /*
     * 生成Fragment实例
     */
    public static CashTicketSelectFragment newInstance(String tradeNo, String payToken, CashTicket selectedCashTicket) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tradeNo, payToken, selectedCashTicket}, null, changeQuickRedirect, true, 175)) {
            return (CashTicketSelectFragment) PatchProxy.accessDispatch(new Object[]{tradeNo, payToken, selectedCashTicket}, null, changeQuickRedirect, true, 175);
        }
        // The argument keys written here must match the ones onCreate reads back.
        CashTicketSelectFragment fragment = new CashTicketSelectFragment();

        Bundle args = new Bundle();
        args.putString("trade_number", tradeNo);
        args.putString("pay_token", payToken);
        args.putSerializable("cash_ticket_selected_item", selectedCashTicket);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 176)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 176);
            return;
        }
        super.onCreate(savedInstanceState);

        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or onCreate throws.
        Bundle args = getArguments();
        this.tradeNumber = args.getString("trade_number");
        this.payToken = args.getString("pay_token");
        selectedTicket = (CashTicket) args.getSerializable("cash_ticket_selected_item");
        // If the hosting activity does not implement CashTicketSelectCallback, the select button does
        // nothing.
        if (getActivity() instanceof CashTicketSelectCallback) {
            selectCallback = (CashTicketSelectCallback) getActivity();
        }
    }


    @Override
    public View createListView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 177)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 177);
        }
        // initViews must run before initData, because initData configures the views that initViews
        // looks up.
        View root = View.inflate(getActivity(), R.layout.cashier__cash_ticket_select_list, null);

        initViews(root);
        initData();

        return root;
    }

    private void initViews(View root) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, 178)) {
            PatchProxy.accessDispatchVoid(new Object[]{root}, this, changeQuickRedirect, false, 178);
            return;
        }
        headerLayout = (LinearLayout) root.findViewById(R.id.cashier_cash_ticket_header);
        helpTextView = (TextView) root.findViewById(R.id.cashier_cash_ticket_header_help);
        priceTextView = (TextView) root.findViewById(R.id.cash_ticket_select_price);
        ticketListView = (PayPullToRefreshListView) root.findViewById(R.id.pull_to_refresh_view);
        selectButton = (Button) root.findViewById(R.id.cash_ticket_select_button);
    }

    private void initData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 179)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 179);
            return;
        }
        // Pulling to refresh is switched off, so new pages arrive only through onScroll or a
        // footer tap.
        ticketListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ticketListView.setShowIndicator(false);
        ticketListView.setFrameImageBackground(getResources().getDrawable(R.drawable.paycommon__list_refresh_loading));
        ticketListView.setOnScrollListener(this);
        helpTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((ListView)ticketListView.getRefreshableView()).setDrawSelectorOnTop(false);
        ticketListView.setPullImageVisibility(View.INVISIBLE);

        selectButton.setOnClickListener(this);
    }

    @Override
    public View createEmptyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 180)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 180);
        }
        return LayoutInflater.from(getActivity()).inflate(R.layout.cashier__cash_ticket_list_empty_data, null);
    }

    @Override
    public BaseListAdapter createAdapter() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 181)) {
            return (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 181);
        }
        return new CashTicketSelectAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 182)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 182);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Starts the first request with currentPage still 0, so onSuccess treats the reply as the
        // first page. The footer spinner is not started for this load.
        onRetry();

        View layout = View.inflate(getActivity(), R.layout.cashier__pay_list_footer_more, null);
        loadMoreView = (PointsLoopView) layout.findViewById(R.id.more);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 285)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 285);
                    return;
                }
                // A footer tap starts the loading animation and requests the next page, unless one
                // is already loading.
                if (!isLoading) {
                    ensureListView();
                }
            }
        });
        // The footer, with its PointsLoopView, sits below the last ticket and is shown or hidden
        // by the start and stop helpers.
        getListView().addFooterView(layout);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{l, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 183)) {
            PatchProxy.accessDispatchVoid(new Object[]{l, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 183);
            return;
        }

        // A tap on the selected row clears the selection and shows the unselected price text; a
        // tap on any other row moves the selection there and shows that ticket's amount.
        if (position >= 0) {
            if (position == ((CashTicketSelectAdapter) adapter).selectedPosition) {
                ((CashTicketSelectAdapter) adapter).setSelectedPosition(-1);
                showNotSelectedPrice();
            } else {
                ((CashTicketSelectAdapter) adapter).setSelectedPosition(position);
                showSelectedPrice(position);
            }

            // Any tap drops the ticket passed in, so from then on the select button reports only
            // the adapter's selection, or no ticket at all.
            selectedTicket = null;
        }
    }

    private void showNotSelectedPrice() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 184)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 184);
            return;
        }
        priceTextView.setText(R.string.cashier__cash_ticket_not_select_price);
    }

    private void showSelectedPrice(int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 185)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 185);
            return;
        }
        // This local shadows the field; it is the adapter's item at the position and leaves the
        // passed-in ticket untouched.
        CashTicket selectedTicket = (CashTicket) ((CashTicketSelectAdapter) adapter).getItem(position);
        priceTextView.setText(getString(R.string.cashier__cash_ticket_used,
                StringHelper.formatDecimal(selectedTicket.amount)));
    }

    @Override
    public void onRetry() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 186)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 186);
            return;
        }
        // isLoading is set before the request is queued and is cleared only in onSuccess or
        // onFailure, which blocks duplicate page requests from onScroll and the footer.
        isLoading = true;
        // Sends currentPage as it is stored. It starts at 0, and after each reply it holds the
        // pageIndex the server returned.
        new CashTicketListRequest(tradeNumber, payToken, currentPage, pageSize).enqueue(this, REQUEST_CASH_TICKET_LIST);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(int requestCode, Exception exception) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, 187)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, 187);
            return;
        }
        super.onFailure(requestCode, exception);
        // Clearing the flag lets a later scroll or footer tap send the request again. The error is
        // shown only while the fragment is attached to an activity.
        isLoading = false;

        if (isAdded()) {
            ErrorHandler.handleException(getActivity(), exception, MTCashierActivity.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object response) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), response}, this, changeQuickRedirect, false, 188)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), response}, this, changeQuickRedirect, false, 188);
            return;
        }
        super.onSuccess(requestCode, response);

        switch (requestCode) {
            //请求优惠券列表
            case REQUEST_CASH_TICKET_LIST:
                isLoading = false;
                // The response can arrive after the fragment is detached. Views and the host
                // activity are touched only while the fragment is added.
                if (!isAdded()) {
                    break;
                }

                //结束菊花动画
                stopLoadMoreViewShow();
                List<CashTicket> data;

                // Only the first reply arrives while currentPage is 0. After that, currentPage
                // holds the server's pageIndex, so later replies take the append branch. If a
                // reply sets pageIndex to 0, the next reply replaces the data instead.
                if (currentPage != 0) {
                    HelpInfo helpInfo = (HelpInfo) response;
                    if (helpInfo.pageInfo != null) {
                        currentPage = helpInfo.pageInfo.pageIndex;
                        totalPages = helpInfo.pageInfo.pageCount;
                    }
                    data = helpInfo.cashTickets;

                    // An empty page ends handling early, so the price text below is left as it
                    // was.
                    if (ListUtils.isEmpty(data)) {
                        break;
                    }

                    // append the next page data
                    List<CashTicket> newData = cashTicketData.cashTickets;
                    // Grows the first page's list in place, so selection lookups and adapter
                    // indexes cover every loaded page.
                    newData.addAll(data);
                    cashTicketData.cashTickets = newData;

                    appendData(data);
                } else {
                    this.cashTicketData = (HelpInfo) response;
                    if (cashTicketData.pageInfo != null) {
                        currentPage = cashTicketData.pageInfo.pageIndex;
                        totalPages = cashTicketData.pageInfo.pageCount;
                    }
                    final String url = cashTicketData.helpUrl;
                    if (!TextUtils.isEmpty(cashTicketData.pageTitle)) {
                        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(cashTicketData.pageTitle);
                    }
                    data = cashTicketData.cashTickets;

                    // With no tickets on the first page, the header, the bottom bar and the list
                    // data are never set, and price handling is skipped.
                    if (ListUtils.isEmpty(data)) {
                        break;
                    }

                    getView().findViewById(R.id.cashier_cash_ticket_header).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.cashier_cash_ticket_buttom).setVisibility(View.VISIBLE);
                    setData(data);

                    // Both branches show the header. Only when both helpInfo and helpUrl are
                    // present does the help text get its content and a listener that opens helpUrl
                    // in WebViewActivity.
                    if (TextUtils.isEmpty(cashTicketData.helpInfo) || TextUtils.isEmpty(cashTicketData.helpUrl)) {
                        headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        headerLayout.setVisibility(View.VISIBLE);
                        helpTextView.setText(cashTicketData.helpInfo);
                        helpTextView.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 284)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 284);
                                    return;
                                }
                                WebViewActivity.launch(getActivity(), url);
                            }
                        });

                    }
                }

                // show default selected price
                if (selectedTicket != null) {
                    int index = findSelectedIndex(cashTicketData.cashTickets);

                    if (index != -1) {
                        ((CashTicketSelectAdapter) adapter).setSelectedPosition(index);
                        showSelectedPrice(index);
                    } else {
                        priceTextView.setText(getString(R.string.cashier__cash_ticket_used,
                                StringHelper.formatDecimal(selectedTicket.amount)));
                    }
                } else if (((CashTicketSelectAdapter) adapter).selectedPosition == -1) {
                    showNotSelectedPrice();
                }

                break;

            default:
                break;
        }

    }

    /**
     * Returns the index of the first loaded ticket whose startTime equals the passed-in ticket's,
     * or -1. A match also clears selectedTicket, so the lookup succeeds at most once. For example,
     * if the match is at index 3 of 25 loaded tickets, it returns 3 and later calls return -1.
     */
    private int findSelectedIndex(List<CashTicket> data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 189)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 189);
        }
        if (selectedTicket != null) {
            for (int i = 0; i < data.size(); ++i) {
                CashTicket ticket = data.get(i);
                if (ticket.startTime == selectedTicket.startTime) {
                    selectedTicket = null;
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A new ListViewOnScrollerListener is made for every scroll state change, so it keeps no
        // state between calls.
        new ListViewOnScrollerListener().onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 190)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 190);
            return;
        }

        // onScroll fires often while the visible range stays the same. Comparing against the last
        // end index means each range is checked only once.
        if (lastItemIndex == firstVisibleItem + visibleItemCount) {
            return;
        }
        lastItemIndex = firstVisibleItem + visibleItemCount;
        // Loads when the last visible position reaches the item count. For example,
        // firstVisibleItem 10, visibleItemCount 10 and totalItemCount 20 give 20 >= 20, so the
        // next page loads if none is loading and currentPage < totalPages.
        if (visibleItemCount > 0 && lastItemIndex >= totalItemCount &&
                !isLoading && currentPage < totalPages) {
            ensureListView();
        }
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 191)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 191);
            return;
        }

        // Only the select button is routed here, since it is the one view given this fragment as
        // its listener.
        if (v.getId() == R.id.cash_ticket_select_button) {
            int position = ((CashTicketSelectAdapter) adapter).selectedPosition;

            if (selectCallback != null) {
                // With no row selected, the passed-in ticket is reported if it was never matched
                // or dropped; otherwise the host is told that no ticket was chosen.
                if (position == -1) {
                    // 本地没 -1
                    if (selectedTicket != null) {
                        selectCallback.onCashTicketSelected(selectedTicket);
                    } else {
                        selectCallback.onNoCashTicketSelected();
                    }
                } else {
                    // The selected position indexes the adapter's items, and those are the same
                    // tickets as cashTicketData.cashTickets, accumulated across pages.
                    selectCallback.onCashTicketSelected((CashTicket) ((CashTicketSelectAdapter) adapter).getItem(position));
                }
            }
        }
    } // end of onClick()


    /**
     * 点击加载更多按钮,并开始菊花动画,记录加载状态
     */
    public final void ensureListView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 192)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 192);
            return;
        }
        //开始菊花动画
        startLoadMoreViewShow();
        //加载数据
        onRetry();
    }

    /**
     * 开始动画,并显示更多按钮
     */
    private void startLoadMoreViewShow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 193)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 193);
            return;
        }
        // Shows the footer with loading text and starts the looping animation.
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.VISIBLE);
            loadMoreView.setText(R.string.cashier__loading_text);
            loadMoreView.startLoop();
        }
    }

    /**
     * 停止动画,并隐藏显示更多按钮
     */
    private void stopLoadMoreViewShow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 194)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 194);
            return;
        }
        // Hides the footer after each successful reply while the fragment is attached; it
        // reappears only when the next page load starts.
        if (loadMoreView != null) {
            loadMoreView.stopLoop();
            loadMoreView.setVisibility(View.GONE);
        }
    }
}
