/*
 * Shows the user's cash tickets in a paged list, fetched 20 at a time with CashTicketRequest and
 * drawn by CashTicketAdapter. onActivityCreated adds a loading footer and calls onRetry for the
 * first page. Later pages are requested through ensureListView, which onScroll calls when the last
 * row comes into view and a footer tap calls as well. onSuccess treats a reply as the first page
 * while offset is still 0, storing the response with its help and empty texts; after that it
 * appends each reply's tickets to the stored list. The loading flag stops the scroll and footer
 * triggers from sending a second request while one is pending, and offset and total, copied from
 * each reply's paging, decide whether more pages remain.
 */
package com.meituan.android.wallet.cashticket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.cashier.base.view.PointsLoopView;
import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.fragment.BaseListFragment;
import com.meituan.android.paycommon.lib.pulltorefresh.PayPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class CashTicketListFragment extends BaseListFragment implements AbsListView.OnScrollListener, RequestCallback {

    /* 补丁方法 */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Help entry in the options menu; hidden when the menu is created and shown only once the
     * first page brings a non-empty title.
     */
    private MenuItem helpMenuItem;

    private TextView headerText;
    private TextView emptyHelpText;

    /**
     * The first page's response. The adapter shows its tickets list, and later pages are appended
     * to that list. This works because offset only becomes non-zero after this field is set.
     */
    private CashTicketResponse response;

    private PointsLoopView loadMoreView;

    private String helpUrl;

    private String emptyHelpUrl;

    private String emptyText;

    /**
     * Last value of firstVisibleItem + visibleItemCount seen in onScroll, so a load is considered
     * only when that sum changes.
     */
    private int scrollPosition;

    /**
     * True from onRetry until onSuccess or onFailure handles the reply.
     */
    private boolean loading = false;

    /**
     * Offset sent with the next request; it starts at 0 and is replaced by the offset in each
     * reply's paging.
     */
    private int offset = 0;

    /**
     * Page size sent as the request's limit.
     */
    private int pageSize = 20;

    /**
     * Total ticket count from the latest paging. It is 0 until a first page with paging arrives,
     * so offset < total is false and scrolling requests nothing more before then.
     */
    private int total;

    private PayPullToRefreshListView pullToRefreshView;

    /**
     * Set once filterTickets inserts a divider; from then on, later pages are appended as
     * received, without another filter pass.
     */
    private boolean splitAdded = false;

    /**
     * Set once the no-valid-ticket placeholder is added, so it appears at most once and only on
     * the first page.
     */
    private boolean emptyAdded = false;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeRedirect, false, 5838)) {
            PatchProxy.accessDispatchVoid(new Object[] { savedInstanceState }, this, changeRedirect, false, 5838);
        } else {
            super.onActivityCreated(savedInstanceState);

            // The options menu carries the help item, which onCreateOptionsMenu hides until data
            // arrives.
            setHasOptionsMenu(true);

            // The footer's PointsLoopView serves as the loading indicator and, after a failure, as
            // a tap-to-load-more button.
            View footer = View.inflate(getActivity(), R.layout.cashier__pay_list_footer_more, null);
            loadMoreView = (PointsLoopView) footer.findViewById(R.id.more);
            // Tapping the footer requests the next page unless one is already loading.
            loadMoreView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeRedirect;
                @Override
                public final void onClick(View v) {
                    if (changeRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 5858)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeRedirect, false, 5858);
                    } else if (!loading) {
                        ensureListView();
                    }
                }
            });
            getListView().addFooterView(footer);

            // Starts the first-page request with offset 0.
            onRetry();
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{menu, inflater}, this, changeRedirect, false, 5839)) {
            PatchProxy.accessDispatchVoid(new Object[]{menu, inflater}, this, changeRedirect, false, 5839);
        } else {
            inflater.inflate(R.menu.wallet__menu_cash_ticket_mine_help, menu);
            // The item may be missing from the inflated menu, hence the null check; it stays
            // hidden because no help title is known yet.
            helpMenuItem = menu.findItem(R.id.cash_ticket_help);
            if (helpMenuItem != null) {
                helpMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public final BaseListAdapter createAdapter() {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5840)) {
            return (BaseListAdapter)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 5840);
        } else {
            return new CashTicketAdapter(getActivity());
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeRedirect, false, 5841)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{item}, this, changeRedirect, false, 5841)).booleanValue();
        } else {
            // Help opens only while the fragment is attached and a helpUrl has been received;
            // otherwise the default handling runs.
            if (item.getItemId() == R.id.cash_ticket_help
                    && isAdded() && !TextUtils.isEmpty(helpUrl)) {
                WebViewActivity.launch(getActivity(), helpUrl);
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public final View createListView() {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5842)) {
            return (View)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 5842);
        } else {
            View view = View.inflate(getActivity(), R.layout.wallet__cash_ticket_list, null);
            if (changeRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 5843)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeRedirect, false, 5843);
            } else {
                // onSuccess later fills headerText and calls onRefreshComplete on this view, so
                // both references are kept here.
                pullToRefreshView = (PayPullToRefreshListView) view.findViewById(R.id.wallet_pull_to_refresh_view);
                headerText = (TextView) view.findViewById(R.id.wallet_cash_ticket_header);
            }
            if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5844)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeRedirect, false, 5844);
            } else {
                // Pull-to-refresh is switched off, so the view acts as a plain list. Registering
                // this fragment as its scroll listener is what drives paging through onScroll.
                pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                pullToRefreshView.setShowIndicator(false);
                pullToRefreshView.setFrameImageBackground(getResources().getDrawable(
                    R.drawable.paycommon__list_refresh_loading));
                pullToRefreshView.setOnScrollListener(this);
                ListView listView = pullToRefreshView.getRefreshableView();
                listView.setDrawSelectorOnTop(false);
                pullToRefreshView.setPullImageVisibility(View.INVISIBLE);
            }
            return view;
        }
    }

    @Override
    public final void onRetry() {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5845)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeRedirect, false, 5845);
        } else {
            // Set before enqueueing so onScroll and the footer click send no second request while
            // this one runs. The request carries the current pageSize and offset, and its reply
            // comes back to onSuccess or onFailure with request id 1.
            loading = true;
            new CashTicketRequest(pageSize, offset).enqueue(this, 1);
        }
    }

    /**
     * Orders one page for display: status 1 tickets come first in received order, then, if any
     * others exist, a divider entry with status 4 followed by those others. When no ticket has
     * status 1, the first page (offset 0) gets a status 0 placeholder instead, and only once.
     * Example: statuses [3, 1, 2, 1] become [1, 1, 4, 3, 2]; on the first page, [2, 3] becomes [0,
     * 4, 2, 3].
     */
    private List<CashTicket> filterTickets(final List<CashTicket> oriTickets) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{oriTickets}, this, changeRedirect, false, 5846)) {
            return (List<CashTicket>)PatchProxy.accessDispatch(new Object[]{oriTickets}, this, changeRedirect, false, 5846);
        } else {
            final List<CashTicket> validTickets = new ArrayList<>();
            final List<CashTicket> invalidTickets = new ArrayList<>();
            final List<CashTicket> tickets = new ArrayList<>();

            for (CashTicket ticket : oriTickets) {
                if (ticket.status == 1) {
                    validTickets.add(ticket);
                } else {
                    invalidTickets.add(ticket);
                }
            }

            if (!validTickets.isEmpty()) {
                tickets.addAll(validTickets);
            } else {
                if (!emptyAdded && offset == 0) {
                    final CashTicket emptyTicket = new CashTicket();
                    emptyTicket.status = 0;
                    tickets.add(emptyTicket);
                    emptyAdded = true;
                }
            }

            if (!invalidTickets.isEmpty()) {
                // The divider and placeholder are bare CashTicket objects whose only meaningful
                // field is status, which the adapter maps to its special rows.
                final CashTicket splitTicket = new CashTicket();
                splitTicket.status = 4;
                splitAdded = true;
                tickets.add(splitTicket); // 插入分割线
            }

            tickets.addAll(invalidTickets);

            return tickets;
        }
    }

    @Override
    public final View createEmptyView() {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5847)) {
            return (View)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 5847);
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.wallet__cash_ticket_list_empty_data, null);
            // The field is kept so onSuccess can fill in emptyText later; a tap opens emptyHelpUrl
            // only when it is non-empty.
            emptyHelpText = (TextView) view.findViewById(R.id.wallet_cash_ticket_list_how_to_get);
            emptyHelpText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeRedirect;
                @Override
                public final void onClick(final View v) {
                    if (changeRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 5854)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeRedirect, false, 5854);
                    } else {
                        if (!TextUtils.isEmpty(emptyHelpUrl)) {
                            WebViewActivity.launch(getActivity(), emptyHelpUrl);
                        }
                    }
                }
            });
            return view;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state changes go only to a new ListViewOnScrollerListener; paging is handled in
        // onScroll.
        new ListViewOnScrollerListener().onScrollStateChanged(view, scrollState);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this, changeRedirect, false, 5848)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this, changeRedirect, false, 5848);
        } else {
            // Runs only when the bottom edge moves. A load starts when rows are visible, the last
            // visible position reaches totalItemCount, nothing is loading and offset is below
            // total. Example: firstVisibleItem 12 and visibleItemCount 9 give 21; with 21 items,
            // no load in progress, offset 20 and total 35, the next page is requested.
            if (scrollPosition != firstVisibleItem + visibleItemCount) {
                scrollPosition = firstVisibleItem + visibleItemCount;
                boolean canLoad = visibleItemCount > 0
                        && scrollPosition >= totalItemCount
                        && !loading
                        && offset < total;
                if (canLoad) {
                    ensureListView();
                }
            }
        }
    }

    /**
     * Shows the footer as a looping loading indicator, then requests the page at the current
     * offset through onRetry; both callers check loading before calling.
     */
    public final void ensureListView() {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5849)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeRedirect, false, 5849);
        } else {
            if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5850)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeRedirect, false, 5850);
            } else {
                if (loadMoreView != null) {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadMoreView.setText(R.string.wallet__loading_text);
                    loadMoreView.startLoop();
                }
            }
            onRetry();
        }
    }

    @Override
    public final void onSuccess(final int requestId, final Object data) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{requestId, data}, this, changeRedirect, false, 5852)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestId, data}, this, changeRedirect, false, 5852);
        } else {
            // The base class sees the reply first; only request id 1, the ticket list, is
            // processed here.
            super.onSuccess(requestId, data);
            switch (requestId) {
                case 1:
                    // Clearing loading and hiding the footer happen for every reply, including an
                    // empty one.
                    loading = false;
                    if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5851)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeRedirect, false, 5851);
                    } else {
                        if (loadMoreView != null) {
                            loadMoreView.stopLoop();
                            loadMoreView.setVisibility(View.GONE);
                        }
                    }
                    // offset is still 0 only before a first page with paging has been applied, so
                    // this branch sets up the screen.
                    if (offset == 0) {
                        response = (CashTicketResponse) data;
                        // An earlier non-empty helpUrl is kept when the reply has none.
                        if (!TextUtils.isEmpty(response.helpUrl)) {
                            helpUrl = response.helpUrl;
                        }
                        emptyText = response.emptyText;
                        emptyHelpUrl = response.emptyHelpUrl;
                        if (emptyHelpText != null) {
                            emptyHelpText.setText(emptyText);
                        }
                        if (helpMenuItem != null) {
                            if (!TextUtils.isEmpty(response.title)) {
                                helpMenuItem.setTitle(response.title);
                                helpMenuItem.setVisible(true);
                            } else {
                                helpMenuItem.setVisible(false);
                            }
                        }
                        // An empty or missing ticket list leaves the adapter data, header and
                        // paging as they were, so offset and total stay 0 and scrolling requests
                        // nothing further.
                        if (!ListUtils.isEmpty(response.tickets)) {
                            // The adapter's no-ticket row reads these fields, so they are set
                            // before setData draws it.
                            final CashTicketAdapter adapter = (CashTicketAdapter) CashTicketListFragment.this.adapter;
                            adapter.helpUrl = emptyHelpUrl;
                            adapter.rulesText = emptyText;

                            // The filtered list replaces the response's own list, which makes
                            // response.tickets the single list that later pages extend.
                            response.tickets = filterTickets(response.tickets);
                            setData(response.tickets);
                            if (!TextUtils.isEmpty(response.headerText)) {
                                headerText.setText(response.headerText);
                                headerText.setVisibility(View.VISIBLE);
                            } else {
                                headerText.setText(response.headerText);
                                headerText.setVisibility(View.GONE);
                            }
                            if (pullToRefreshView != null) {
                                pullToRefreshView.onRefreshComplete();
                            }

                            // paging supplies the offset for the next request and the total;
                            // without it, offset stays 0 and the next reply is again handled as a
                            // first page.
                            final CashTicketPaging paging = response.paging;
                            if (paging != null) {
                                offset = paging.offset;
                                total = paging.total;
                            }
                        }
                    } else {
                        // load more
                        final CashTicketResponse tmpResponse = (CashTicketResponse) data;
                        // A later page: its tickets join the stored list, and the whole list is
                        // passed to setData again.
                        final List<CashTicket> cashTickets = tmpResponse.tickets;
                        if (!ListUtils.isEmpty(cashTickets)) {
                            // Once a divider or placeholder exists, new tickets are appended in
                            // received order. Otherwise every earlier ticket was valid, and the
                            // page goes through filterTickets, which may add the divider now; no
                            // placeholder is added because offset is non-zero.
                            if (splitAdded || emptyAdded) {
                                response.tickets.addAll(cashTickets);
                            } else {
                                response.tickets.addAll(filterTickets(cashTickets));
                            }
                            setData(response.tickets);
                            final CashTicketPaging paging = tmpResponse.paging;
                            if (paging != null) {
                                offset = paging.offset;
                                total = paging.total;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onFailure(final int requestId, final Exception error) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{requestId, error}, this, changeRedirect, false, 5853)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestId, error}, this, changeRedirect, false, 5853);
        } else {
            // Clears loading and turns the footer into a tap-to-load-more button, shown only while
            // offset is below total, then passes the error to ErrorHandler with
            // WalletActivity.class.
            super.onFailure(requestId, error);
            loading = false;
            loadMoreView.stopLoop();
            loadMoreView.setText(R.string.wallet__click_load_more);
            if (offset < total) {
                loadMoreView.setVisibility(View.VISIBLE);
            }
            ErrorHandler.handleException(getActivity(), error, WalletActivity.class);
        }
    }
}
