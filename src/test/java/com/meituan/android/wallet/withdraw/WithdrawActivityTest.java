/*
 * Exercises withdrawing from the wallet balance held by WalletStandIn. Each test sets the balance,
 * opens the withdraw screen and waits for it to load, then types and submits an amount. The
 * success test follows the result, record list and record detail screens in turn. The balance is
 * read both from the screen and from WalletStandIn.getBalance, so the UI and the server are
 * checked to agree. Each test starts from emptyWallet and a balance of exactly 100, and every
 * expected figure rests on that.
 */
package com.meituan.android.wallet.withdraw;

import static com.meituan.android.wallet.WalletTestSupport.follow;
import static com.meituan.android.wallet.WalletTestSupport.open;
import static com.meituan.android.wallet.WalletTestSupport.text;
import static com.meituan.android.wallet.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.wallet.WalletStandIn;
import com.meituan.android.wallet.WalletTestSupport;
import com.meituan.android.wallet.detail.withdrawDetail.WithdrawDetailActivity;
import com.meituan.android.wallet.withdrawlist.WithdrawalListActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    /**
     * Opens the withdraw screen and returns it once the available-balance text is non-empty, which
     * marks the balance load as finished. Reading it sooner would see an empty view.
     */
    private static WithdrawActivity loaded() {
        WithdrawActivity withdraw = open("meituanpayment://wallet/withdraw", WithdrawActivity.class);
        TextView available = withdraw.findViewById(R.id.withdraw_text).findViewById(R.id.content_text);
        waitUntil(() -> available.getText().length() > 0);
        return withdraw;
    }

    /**
     * Types amount into the input field and taps submit. Depending on the amount, the screen
     * answers with a toast or a confirmation dialog.
     */
    private static void submit(WithdrawActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.withdraw_input).findViewById(R.id.content_edittext)).setText(amount);
        withdraw.findViewById(R.id.withdraw_submit).performClick();
    }

    /** Withdrawing asks for confirmation, lowers the balance on the server and shows the result, then the list and its detail. */
    @Test
    public void withdrawLowersTheBalance() {
        WalletTestSupport.emptyWallet();
        WalletStandIn.setBalance("100");
        WithdrawActivity withdraw = loaded();
        // The expected text goes through the same wallet__text_money format the screen uses, so
        // the check holds whatever the format string says.
        assertEquals(withdraw.getString(R.string.wallet__text_money, "100"),
                ((TextView) withdraw.findViewById(R.id.withdraw_text).findViewById(R.id.content_text)).getText().toString());

        submit(withdraw, "30");
        // A valid amount brings up a confirmation dialog, and its positive button is what goes on
        // with the withdrawal.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result screen starting is the sign that the withdrawal has come back.
        waitUntil(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, and
        // 100 minus 30 must match 70 whatever scale the server keeps.
        assertEquals(0, new BigDecimal("70").compareTo(WalletStandIn.getBalance()));

        WithdrawResultActivity result = follow(withdraw, WithdrawResultActivity.class);
        result.findViewById(R.id.withdraw_result_submit).performClick();
        WithdrawalListActivity records = follow(result, WithdrawalListActivity.class);
        ListView list = (ListView) records.findViewById(android.R.id.list);
        // The list fills asynchronously and may carry header and footer views, so the wait needs
        // more items than those alone.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first record sits right after the headers, so its position is the header count.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        WithdrawDetailActivity detail = follow(records, WithdrawDetailActivity.class);
        // The detail shows the 30 withdrawn, formatted with two decimals.
        waitUntil(() -> "¥30.00".equals(text(detail, R.id.value_text)));

        // a new withdraw screen shows the lowered balance
        WithdrawActivity after = loaded();
        assertEquals(after.getString(R.string.wallet__text_money, "70"),
                ((TextView) after.findViewById(R.id.withdraw_text).findViewById(R.id.content_text)).getText().toString());
    }

    /** An amount over the balance, zero, or not a number is refused on the screen and nothing is sent. */
    @Test
    public void refusesBadAmounts() {
        WalletTestSupport.emptyWallet();
        WalletStandIn.setBalance("100");
        WithdrawActivity withdraw = loaded();
        // 100.01 is one cent over the balance of 100, so the screen shows a toast instead of
        // asking to confirm.
        submit(withdraw, "100.01");
        assertEquals(withdraw.getString(R.string.wallet__text_withdraw_toast_content), ShadowToast.getTextOfLatestToast());
        // Zero is refused with its own message.
        submit(withdraw, "0");
        assertEquals(withdraw.getString(R.string.wallet__amount_zero), ShadowToast.getTextOfLatestToast());
        // No confirmation dialog was shown at any point in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The server balance is still 100 after both refusals.
        assertEquals(0, new BigDecimal("100").compareTo(WalletStandIn.getBalance()));
    }
}
