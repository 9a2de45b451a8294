package com.meituan.android.wallet.voucher;

import static com.meituan.android.wallet.WalletTestSupport.follow;
import static com.meituan.android.wallet.WalletTestSupport.open;
import static com.meituan.android.wallet.WalletTestSupport.text;
import static com.meituan.android.wallet.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.meituan.android.cashier.activity.MTCRouteActivity;
import com.meituan.android.library.R;
import com.meituan.android.wallet.WalletStandIn;
import com.meituan.android.wallet.WalletTestSupport;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {

    /** A top-up creates the charge, opens the cashier route with its trade number, and the result screen asks the server for the outcome. */
    @Test
    public void topUpGoesThroughTheCashierAndShowsTheResult() {
        WalletTestSupport.emptyWallet();
        VoucherActivity voucher = open("meituanpayment://wallet/voucher", VoucherActivity.class);
        waitUntil(() -> "pre-1".equals(text(voucher, R.id.voucher_tip)));
        ((EditText) voucher.findViewById(R.id.voucher_input).findViewById(R.id.content_edittext)).setText("50");
        voucher.findViewById(R.id.voucher_submit).performClick();
        waitUntil(() -> shadowOf(voucher).peekNextStartedActivityForResult() != null);

        Intent cashier = shadowOf(voucher).getNextStartedActivityForResult().intent;
        assertEquals("charge-1", cashier.getData().getQueryParameter("trade_number"));
        ResolveInfo route = voucher.getPackageManager().resolveActivity(cashier, 0);
        assertEquals(MTCRouteActivity.class.getName(), route.activityInfo.name);

        // the stand-in leaves the charge unpaid; the test's own call pays it, then the cashier reports success
        WalletStandIn.markChargePaid("charge-1");
        shadowOf(voucher).receiveResult(cashier, Activity.RESULT_OK, new Intent().putExtra("result", 1));
        VoucherResultActivity result = follow(voucher, VoucherResultActivity.class);
        waitUntil(() -> "Top-up succeeded".equals(text(result, R.id.wallet_voucher_title)));
        assertEquals(0, new BigDecimal("50").compareTo(WalletStandIn.getBalance()));
    }
}
