/*
 * Opens the cash ticket and balance screens through their routes after seeding the wallet server
 * with WalletStandIn. The tests then read the list's inner adapter once the header text or the row
 * count shows that the load has finished. One test checks that valid and expired tickets are
 * ordered. One checks that a second tap on the footer while loading fetches the second page once,
 * by counting the offset=20 requests the pay server received. The last one follows a balance
 * record to its detail.
 */
package com.meituan.android.wallet.cashticket;

import static com.meituan.android.wallet.WalletTestSupport.follow;
import static com.meituan.android.wallet.WalletTestSupport.open;
import static com.meituan.android.wallet.WalletTestSupport.text;
import static com.meituan.android.wallet.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meituan.android.library.R;
import com.meituan.android.wallet.WalletStandIn;
import com.meituan.android.wallet.WalletTestSupport;
import com.meituan.android.wallet.balancelist.BalanceDetailActivity;
import com.meituan.android.wallet.detail.commonDetail.CommonDetailActivity;
import com.sankuai.topstar.app.StandIns;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletCashTicketListActivityTest {

    /** Valid tickets come first, then a separator and the expired ones. */
    @Test
    public void ticketsAreListedValidFirst() {
        WalletTestSupport.emptyWallet();
        // Ticket times are given in seconds, so milliseconds are divided by 1000 before an hour or
        // a day is added.
        long now = System.currentTimeMillis() / 1000L;
        // The expired ticket is added first, so the valid-first order must come from the list, not
        // from the order of insertion.
        WalletStandIn.addCashTicket(5, "expired", now - 3600);
        WalletStandIn.addCashTicket(10, "valid", now + 86400);
        WalletCashTicketListActivity tickets = open("meituanpayment://wallet/cashticket", WalletCashTicketListActivity.class);
        waitUntil(() -> "2 cash tickets".equals(text(tickets, R.id.wallet_cash_ticket_header)));
        ListView list = (ListView) tickets.findViewById(android.R.id.list);
        // The list holds the real adapter inside a HeaderViewListAdapter because of its header and
        // footer, so it is unwrapped to count only the items.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Three items: the two tickets plus the separator between the groups.
        assertEquals(3, adapter.getCount());
        // Position 0 must have status 1 and position 1 must have status 4.
        assertEquals(1, ((CashTicket) adapter.getItem(0)).status);
        assertEquals(4, ((CashTicket) adapter.getItem(1)).status);
    }

    /** A second tap on the spinning load-more footer asks for the next page once, so no ticket is listed twice. */
    @Test
    public void secondFooterTapWhileLoadingListsEachTicketOnce() {
        WalletTestSupport.emptyWallet();
        long later = System.currentTimeMillis() / 1000L + 86400;
        // 25 tickets run past the first page, so a second page is needed.
        for (int i = 1; i <= 25; i++) {
            WalletStandIn.addCashTicket(i, "ticket " + i, later);
        }
        WalletCashTicketListActivity tickets = open("meituanpayment://wallet/cashticket", WalletCashTicketListActivity.class);
        waitUntil(() -> "25 cash tickets".equals(text(tickets, R.id.wallet_cash_ticket_header)));
        ListView list = (ListView) tickets.findViewById(android.R.id.list);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View footer = tickets.findViewById(R.id.more);
        footer.performClick();
        // The second tap comes while the first request is still pending.
        footer.performClick();
        // If the first page holds 20 items and the next page 5, one request gives 20 + 5·1 = 25
        // items. A duplicate request would still satisfy 20 + 5·2 = 30, so the next assertion
        // decides which case happened.
        waitUntil(() -> adapter.getCount() >= 25 && adapter.getCount() == 20 + 5 * nextPageRequests());
        assertEquals(25, adapter.getCount());
    }

    /**
     * Counts the list requests for the second page (offset "20") that the pay server received.
     */
    private static long nextPageRequests() {
        return StandIns.pay().received().stream()
                .filter(r -> r.path.endsWith("/api/wallet/cashticket") && "20".equals(r.form.get("offset"))).count();
    }

    /** Balance records list the withdrawals; a record opens its detail from the server. */
    @Test
    public void balanceRecordOpensDetail() {
        WalletTestSupport.emptyWallet();
        WalletStandIn.setBalance("100");
        Map<String, String> form = new HashMap<>();
        form.put("withdrawAmount", "10");
        // Records a withdrawal of 10 directly on the wallet server, so the balance list has an
        // entry to open.
        WalletStandIn.handle("/api/wallet/withdraw", form);
        BalanceDetailActivity records = open("meituanpayment://wallet/balance", BalanceDetailActivity.class);
        ListView list = (ListView) records.findViewById(android.R.id.list);
        // More than two rows means the records have arrived.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        list.performItemClick(null, 0, 0);
        CommonDetailActivity detail = follow(records, CommonDetailActivity.class);
        waitUntil(() -> ((LinearLayout) detail.findViewById(R.id.layout_up)).getChildCount()
                + ((LinearLayout) detail.findViewById(R.id.layout_down)).getChildCount() == 3);
        // The new balance is 100 − 10 = 90, written with two decimals.
        assertEquals("Balance ¥90.00", text(detail, R.id.balance_tip_text));
    }
}
