/*
 * Covers a wallet top-up from entry to balance. The voucher screen places an order, and the
 * cashier route and cashier screens are built by hand from the intents the screen before each one
 * started. The result screen is then driven through its refresh menu. The PayStubServer from
 * StandIns.pay() is shared by every step and holds the order. The test marks the order paid
 * itself, so the result screen is checked both before and after that call.
 */
package com.meituan.android.wallet.voucher;

import static com.meituan.android.wallet.WalletTestSupport.follow;
import static com.meituan.android.wallet.WalletTestSupport.open;
import static com.meituan.android.wallet.WalletTestSupport.text;
import static com.meituan.android.wallet.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.android.cashier.activity.MTCRouteActivity;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.cashier.base.view.PaymentView;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.PayStubServer;
import com.meituan.android.wallet.WalletTestSupport;
import com.meituan.android.wallet.index.WalletActivity;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {

    /** A top-up places a pay order that the cashier shows; its result reads not paid until the test's own markPaid, then success and the balance. */
    @Test
    public void topUpIsPaidThroughTheCashier() {
        WalletTestSupport.emptyWallet();
        // Kept so the order can later be looked up and marked paid by its trade number.
        PayStubServer server = StandIns.pay();
        VoucherActivity voucher = open("meituanpayment://wallet/voucher", VoucherActivity.class);
        // The tip text appears only once the screen's first load has returned, so the amount is
        // entered after it.
        waitUntil(() -> "pre-1".equals(text(voucher, R.id.voucher_tip)));
        ((EditText) voucher.findViewById(R.id.voucher_input).findViewById(R.id.content_edittext)).setText("120.50");
        voucher.findViewById(R.id.voucher_submit).performClick();
        // Submitting starts the cashier route for a result, and the poll waits for that
        // asynchronous start.
        waitUntil(() -> shadowOf(voucher).peekNextStartedActivityForResult() != null);

        // the cashier route loads the charge's order and opens the cashier with its amount and pay types
        Intent launch = shadowOf(voucher).getNextStartedActivityForResult().intent;
        // The trade number is a query parameter on the launch intent's data URI, and it ties the
        // server's order to this top-up.
        PayStubServer.Order order = server.order(launch.getData().getQueryParameter("trade_number"));
        // The route activity is built from the launch URI string, because the voucher's intent was
        // already taken off the queue with getNextStartedActivityForResult above.
        MTCRouteActivity route = open(launch.getDataString(), MTCRouteActivity.class);
        waitUntil(() -> shadowOf(route).peekNextStartedActivityForResult() != null);
        // The route in turn starts the cashier for a result, and the cashier is built and set up
        // from that intent.
        Activity cashier = Robolectric.buildActivity(MTCashierActivity.class,
                shadowOf(route).getNextStartedActivityForResult().intent).setup().get();
        // The pay-type container fills in after loading, so the wait checks both that it exists
        // and that it holds four rows.
        waitUntil(() -> cashier.findViewById(R.id.layout_cashier_pay_type) != null
                && ((LinearLayout) cashier.findViewById(R.id.layout_cashier_pay_type)).getChildCount() == 4);
        // The screen shows the 120.50 typed above as text containing 120.5, so only containment is
        // checked, and the actual text is the failure message.
        assertTrue(text(cashier, R.id.header_info_money), text(cashier, R.id.header_info_money).contains("120.5"));
        assertEquals("Bank card", ((PaymentView) ((LinearLayout) cashier.findViewById(R.id.layout_cashier_pay_type))
                .getChildAt(0)).nameView.getText().toString());

        // the cashier hands back; left unpaid the result reads so, and after the test's own markPaid a refresh reads success
        shadowOf(voucher).receiveResult(launch, Activity.RESULT_OK, new Intent().putExtra("result", 1));
        VoucherResultActivity result = follow(voucher, VoucherResultActivity.class);
        waitUntil(() -> "Top-up not paid".equals(text(result, R.id.wallet_voucher_title)));
        // Marking the order paid on the shared server is the only change between the two title
        // checks.
        server.markPaid(order.tradeNo);
        shadowOf(result).clickMenuItem(R.id.wallet_voucher_result_refresh);
        waitUntil(() -> "Top-up succeeded".equals(text(result, R.id.wallet_voucher_title)));
        // A fresh home screen loads the balance again, showing that 120.50 was credited.
        WalletActivity home = open("meituanpayment://wallet/home", WalletActivity.class);
        waitUntil(() -> "Balance 120.50".equals(text(home, R.id.wallet__home_trade_record)));
    }
}
