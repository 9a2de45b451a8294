/*
 * setUp places a 128.5 order and checks that the tradition URI resolves to MTCashierActivity. It
 * then builds the cashier and waits until the pay-type container holds four rows: 0 bank card, 1
 * the web page type, 2 WeChat Pay, 3 another card. confirm clicks a button and pops the next
 * for-result start, and lastDirectPay returns the form of the latest /cashier/directpay request
 * the stub server saw. The order's submittedPayType and paid fields show what reached the server.
 * The recreation test replaces cashier with a new instance, so helpers always read the current
 * field.
 */
package com.meituan.android.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.android.cashier.R;
import com.meituan.android.cashier.base.view.PaymentView;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The traditional cashier, opened by the route the cashier router sends: it loads the unpaid order
 * from the pay server, shows its head, amount, time left and pay types, and confirm submits the
 * chosen pay type, whose payer then takes over (bank card: the quick pay screen; Alipay web: the pay
 * page; another card: typed in and looked up first); a cash ticket lowers the amount; a user with a
 * pay password confirms with it. The order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MTCashierActivityTest {
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();
    private PayStubServer server;
    /**
     * Placed fresh in setUp, so each test starts with nothing submitted and the order unpaid.
     */
    private PayStubServer.Order order;
    /**
     * Reassigned when a test rebuilds the cashier; text and confirm always read this field.
     */
    private Activity cashier;
    /**
     * Captured once in setUp; the recreation test does not use it after rebuilding.
     */
    private LinearLayout payTypes;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        server = pay.server;
        order = server.placeOrder(128.5, "Lakeside Hotel, 1 night");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://cashier/tradition?trade_number="
                + order.tradeNo + "&pay_token=" + order.payToken)).setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MTCashierActivity.class.getName(), target.activityInfo.name);
        cashier = Robolectric.buildActivity(MTCashierActivity.class, intent).setup().get();
        // The container may be missing or empty until the order loads, so both the null check and
        // the count of four are polled.
        PayStandIns.waitFor(server, () -> cashier.findViewById(R.id.layout_cashier_pay_type) != null
                && ((LinearLayout) cashier.findViewById(R.id.layout_cashier_pay_type)).getChildCount() == 4);
        payTypes = (LinearLayout) cashier.findViewById(R.id.layout_cashier_pay_type);
    }

    @Test
    public void showsTheOrderAndPaysWithTheDefaultBankCard() {
        assertEquals("Lakeside Hotel, 1 night", text(R.id.head_info));
        assertTrue(text(R.id.header_info_money), text(R.id.header_info_money).contains("128.5"));
        // Reads the first minute digit of the countdown from the time left that the stub order
        // gives.
        assertEquals("1", text(R.id.remain_time_min1));
        assertEquals("Bank card", ((PaymentView) payTypes.getChildAt(0)).nameView.getText().toString());
        assertEquals("WeChat Pay", ((PaymentView) payTypes.getChildAt(2)).nameView.getText().toString());
        // The bank card row at index 0 is the checked one before any click, which makes it the
        // default payer.
        assertTrue(((CheckBox) payTypes.getChildAt(0).findViewById(R.id.ckb_cashier_pay_check)).isChecked());

        ShadowActivity.IntentForResult pay = confirm();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Request code 13 identifies the quick pay start; the web page payer below uses 23.
        assertEquals(13, pay.requestCode);
        assertNotNull(pay.intent.getStringExtra("orderInfo"));
        // "quickbank" is the pay type the server received for the default card.
        assertEquals("quickbank", order.submittedPayType);
        assertFalse(order.paid);
    }

    @Test
    public void aUserWithAPayPasswordConfirmsTheCardPaymentWithIt() {
        // With a password set, confirm opens the password sheet first, so nothing is submitted yet
        // and submittedPayType stays null.
        server.setPayPassword("135790");
        ShadowActivity.IntentForResult sheet = confirm();
        assertEquals(MTCPasswordVerifyActivity.class.getName(), sheet.intent.getComponent().getClassName());
        assertEquals(null, order.submittedPayType);

        // receiveResult delivers the sheet's password as the activity result, which resumes the
        // pending card payment.
        shadowOf(cashier).receiveResult(sheet.intent, Activity.RESULT_OK, new Intent().putExtra("password", "135790"));
        PayStandIns.waitFor(server, () -> shadowOf(cashier).peekNextStartedActivityForResult() != null);
        assertEquals(PayActivity.class.getName(), shadowOf(cashier).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The password typed on the sheet reaches directpay as "pay_password".
        assertEquals("135790", lastDirectPay().get("pay_password"));
        assertEquals("quickbank", order.submittedPayType);
    }

    @Test
    public void aPasswordConfirmedAfterTheCashierWasRecreatedStillSubmitsThePayment() {
        server.setPayPassword("135790");
        // A controller is kept for this instance so that its lifecycle can be driven; the setUp
        // instance has none.
        ActivityController<MTCashierActivity> controller = Robolectric.buildActivity(MTCashierActivity.class, cashier.getIntent()).setup();
        cashier = controller.get();
        PayStandIns.waitFor(server, () -> cashier.findViewById(R.id.btn_cashier_pay_confirm) != null);
        ShadowActivity.IntentForResult sheet = confirm();
        assertEquals(MTCPasswordVerifyActivity.class.getName(), sheet.intent.getComponent().getClassName());

        // the cashier is recreated (a rotation) while the password sheet is open
        Bundle state = new Bundle();
        // Pause, save, stop and destroy in that order match a configuration change; the bundle
        // then restores the new instance.
        controller.pause().saveInstanceState(state).stop().destroy();
        cashier = Robolectric.buildActivity(MTCashierActivity.class, cashier.getIntent()).setup(state).get();
        // The result arrives at the rebuilt instance, which only has the saved state to tell it
        // that a card payment is pending.
        shadowOf(cashier).receiveResult(sheet.intent, Activity.RESULT_OK, new Intent().putExtra("password", "135790"));
        PayStandIns.waitFor(server, () -> shadowOf(cashier).peekNextStartedActivityForResult() != null);
        assertEquals("135790", lastDirectPay().get("pay_password"));
        assertEquals("quickbank", order.submittedPayType);
    }

    @Test
    public void aChosenPayTypeReachesItsPayer() {
        // A click on the row checks its box; idle lets that update run before the assertion.
        payTypes.getChildAt(1).performClick();
        PayStandIns.idle();
        assertTrue(((CheckBox) payTypes.getChildAt(1).findViewById(R.id.ckb_cashier_pay_check)).isChecked());

        ShadowActivity.IntentForResult page = confirm();
        assertEquals(MTCPayWebActivity.class.getName(), page.intent.getComponent().getClassName());
        // 23 is the request code of the web pay page, compared with 13 for quick pay.
        assertEquals(23, page.requestCode);
        // The pay page URL must carry the trade number for the page to find the order.
        assertTrue(page.intent.getStringExtra("url").contains(order.tradeNo));
        assertEquals("alipaywap", order.submittedPayType);
        assertFalse(order.paid);
    }

    @Test
    public void weChatPayWithoutWeChatSaysSoAndTheCashierStays() {
        payTypes.getChildAt(2).performClick();
        cashier.findViewById(R.id.btn_cashier_pay_confirm).performClick();
        // WeChat is not installed in the test environment, so the outcome is a toast; polling
        // waits for it after the server call.
        PayStandIns.waitFor(server, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(cashier.getString(R.string.paycommon__wechat__not_installed), ShadowToast.getTextOfLatestToast());
        // The pay type is submitted before the missing app is noticed, yet the cashier stays open.
        assertEquals("wxpay", order.submittedPayType);
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void anotherCardIsTypedInLookedUpAndPaidAsABankCard() {
        payTypes.getChildAt(3).performClick();
        cashier.findViewById(R.id.btn_cashier_pay_confirm).performClick();
        // The card form appears only after the submit is answered; it may be absent or hidden
        // until then.
        PayStandIns.waitFor(server, () -> cashier.findViewById(R.id.bankinfo_container) != null
                && cashier.findViewById(R.id.bankinfo_container).isShown());
        // The number field is found by walking the container, so the test does not depend on its
        // id.
        EditText number = findEditText((ViewGroup) cashier.findViewById(R.id.bankinfo_container));
        // Digits go in one at a time, as typing would, so listeners that react per character run
        // for each one.
        for (char digit : "6222021234567890".toCharArray()) {
            number.append(String.valueOf(digit));
        }
        // The bank lookup finishes asynchronously; waiting for its name also proves the typed
        // number reached the server.
        PayStandIns.waitFor(server, () -> "Industrial Bank of the Lake".equals(text(R.id.bank_name)));
        View next = cashier.findViewById(R.id.button);
        assertTrue(next.isEnabled());

        ShadowActivity.IntentForResult pay = confirm(next);
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("cardpay", order.submittedPayType);
        // Spaces are stripped because the submitted number may be grouped; the digits must match
        // what was typed.
        assertEquals("6222021234567890", lastDirectPay().get("bankcard_no").replace(" ", ""));
        assertFalse(order.paid);
    }

    @Test
    public void aPickedCashTicketLowersTheAmountAndIsSubmitted() {
        cashier.findViewById(R.id.layout_cashier_coupons).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(cashier).getNextStartedActivityForResult();
        assertEquals(MTCashTicketSelcetActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is built from the exact intent the cashier started, so it gets the same
        // extras.
        Activity tickets = Robolectric.buildActivity(MTCashTicketSelcetActivity.class, pick.intent).setup().get();
        PayStandIns.waitFor(server, () -> tickets.findViewById(R.id.cashier_cash_ticket_buttom).getVisibility() == View.VISIBLE);
        ListView list = (ListView) ((PullToRefreshListView) tickets.findViewById(R.id.pull_to_refresh_view)).getRefreshableView();
        // Positions count header views, so the header count plus one is the second ticket row.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        tickets.findViewById(R.id.cash_ticket_select_button).performClick();
        // The select button finishes the picker; its result intent is then handed back to the
        // cashier.
        assertTrue(tickets.isFinishing());

        // the 10% ticket of 128.5 is 12.85
        shadowOf(cashier).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(tickets).getResultIntent());
        PayStandIns.idle();
        // 128.5 minus 12.85 leaves 115.65 still to pay.
        assertTrue(text(R.id.txt_cashier_need_more), text(R.id.txt_cashier_need_more).contains("115.65"));
        confirm();
        // The chosen ticket reaches directpay as "cashticket_code".
        assertNotNull(lastDirectPay().get("cashticket_code"));
    }

    private ShadowActivity.IntentForResult confirm() {
        return confirm(cashier.findViewById(R.id.btn_cashier_pay_confirm));
    }

    private ShadowActivity.IntentForResult confirm(View button) {
        button.performClick();
        // peek polls without consuming; get then removes the start, so a later confirm waits for a
        // new one.
        PayStandIns.waitFor(server, () -> shadowOf(cashier).peekNextStartedActivityForResult() != null);
        return shadowOf(cashier).getNextStartedActivityForResult();
    }

    private Map<String, String> lastDirectPay() {
        // The loop keeps overwriting form so the last matching request wins; it stays null if
        // directpay was never called, and callers then fail on get.
        Map<String, String> form = null;
        for (PayStubServer.Received request : server.received()) {
            if (request.path.equals("/cashier/directpay")) {
                form = request.form;
            }
        }
        return form;
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null when the
     * tree has none.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            EditText found = child instanceof EditText ? (EditText) child
                    : child instanceof ViewGroup ? findEditText((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String text(int id) {
        // Throws if the id is missing or is not a TextView, which fails the calling test at once.
        return ((TextView) cashier.findViewById(id)).getText().toString();
    }
}
