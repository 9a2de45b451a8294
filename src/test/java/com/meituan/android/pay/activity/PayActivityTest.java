package com.meituan.android.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.fragment.CheckPayPasswordFragment;
import com.meituan.android.pay.fragment.FactorsFragment;
import com.meituan.android.pay.fragment.NoPasswordPayFragment;
import com.meituan.android.pay.fragment.VerifyPswToBindCardFragment;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoBaseItem;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The bank-card pay, started as the cashier's quick-bank payer starts it (base64 order in
 * "orderInfo"), through the pay stand-in: every step is the server's, and the result goes back to
 * the caller as pay_result (1 done, 3 not) with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private PayStubServer server;

    @Before
    public void setUp() throws Exception {
        server = PayStandIns.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PayStandIns.stop(server);
    }

    @Test
    public void aNewCardIsAddedThroughThePasswordTheBankListAndTheFormAndTheOrderStaysUnpaid() {
        server.setPayPassword("246810");
        PayStubServer.Order order = server.placeOrder(88, "One night");
        ActivityController<PayActivity> controller = start(order);
        PayActivity pay = controller.get();

        // no card yet: the pay password first, then the server's bank list; an unsupported bank cannot be picked
        waitFor(() -> content(pay) instanceof VerifyPswToBindCardFragment);
        PayStandIns.type(pay, "246810");
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forBanks = shadowOf(pay).getNextStartedActivityForResult();
        FragmentActivity banks = Robolectric.buildActivity(MTBanksActivity.class, forBanks.intent).setup().get();
        PayStandIns.idle();
        PayStandIns.pickBank(banks, "Stone Bank");
        assertFalse(banks.isFinishing());
        PayStandIns.pickBank(banks, "Harbor Bank");
        shadowOf(pay).receiveResult(forBanks.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());

        // the card form of that bank: the card is looked up by its first six digits
        waitFor(() -> content(pay) instanceof FactorsFragment);
        assertEquals("harbor", last("/quickpay/cardform").form.get("bank_type"));
        View form = content(pay).getView();
        field(form, "Card number").setText("436742");
        TextView bankTips = (TextView) form.findViewById(R.id.bank_tips);
        waitFor(() -> "VISA credit card".equals(String.valueOf(bankTips.getText())));
        field(form, "Card number").setText("4367421234567890");
        field(form, "Name").setText("Li Lei");
        field(form, "ID number").setText("110101199001011234");
        field(form, "Phone").setText("13812345678");
        View sendCode = form.findViewById(R.id.resend_sms);
        sendCode.performClick();
        waitFor(() -> server.lastSmsCode() != null && !sendCode.isEnabled());
        field(form, "SMS code").setText(server.lastSmsCode());
        form.findViewById(R.id.submit_button).performClick();

        // the card is bound and paid with; the stand-in takes no money: the flow ends unpaid with the server's reason
        String message = dialogMessage();
        assertEquals(Collections.singletonList("4367421234567890"), server.boundCards());
        assertEquals("1", last("/quickpay/bindcard").form.get("identity_type"));
        assertEquals(order.tradeNo, last("/quickpay/bindcard").form.get("tradeno"));
        assertEquals("The payment was not made", message);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent result = finish(controller);
        assertEquals(3, result.getIntExtra("pay_result", 0));
        assertEquals(500202, result.getIntExtra("exception_code", 0));
        assertFalse(order.paid);
    }

    @Test
    public void aKnownCardAsksForThePayPasswordAndAWrongOneMayBeTypedAgain() {
        server.setPayPassword("246810");
        server.bindCard("4367421234567890");
        PayStubServer.Order order = server.placeOrder(88, "One night");
        ActivityController<PayActivity> controller = start(order);
        PayActivity pay = controller.get();

        waitFor(() -> content(pay) instanceof CheckPayPasswordFragment);
        PayStandIns.type(pay, "111111");
        assertEquals("The pay password is wrong", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        // the refusal cleared the pad: six more digits are a new entry
        PayStandIns.type(pay, "246810");
        assertEquals("The payment was not made", dialogMessage());
        assertEquals("246810", last("/quickpay/verifypassword").form.get("pay_password"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(3, finish(controller).getIntExtra("pay_result", 0));
    }

    @Test
    public void withoutAPasswordTheUserSetsOneTypedTwiceAlike() {
        server.bindCard("6222021234567890");
        PayStubServer.Order order = server.placeOrder(88, "One night");
        ActivityController<PayActivity> controller = start(order);
        PayActivity pay = controller.get();

        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        PayStandIns.idle();
        PayStandIns.type(set, "802468");
        PayStandIns.type(set, "802469");
        assertEquals(set.getString(R.string.mpay__password_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(0, PayStandIns.count(server, "/quickpay/setpassword"));

        PayStandIns.type(set, "802468");
        PayStandIns.type(set, "802468");
        waitFor(() -> "802468".equals(server.payPassword()));
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        Intent result = finish(controller);
        assertEquals(1, result.getIntExtra("pay_result", 0));
        assertFalse(order.paid);
    }

    @Test
    public void aSmallAmountIsConfirmedWithoutThePasswordAndPaidOnlyWhenTheServerSaysSo() {
        server.setPayPassword("246810");
        server.bindCard("6222021234567890");
        server.setNoPasswordPay(true);
        PayStubServer.Order order = server.placeOrder(50, "Breakfast");
        ActivityController<PayActivity> controller = start(order);
        PayActivity pay = controller.get();

        waitFor(() -> content(pay) instanceof NoPasswordPayFragment);
        // the test's own call is the only way an order gets paid
        server.markPaid(order.tradeNo);
        content(pay).getView().findViewById(R.id.confirm).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("1", last("/quickpay/nopasswordpay").form.get("confirm_nopasswordpay"));
        Intent result = finish(controller);
        assertEquals(1, result.getIntExtra("pay_result", 0));
    }

    /** Starts the pay as the cashier's quick-bank payer does. */
    private static ActivityController<PayActivity> start(PayStubServer.Order order) {
        String json = "{\"tradeno\":\"" + order.tradeNo + "\",\"pay_token\":\"" + order.payToken + "\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("orderInfo", Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    /** The flow relaunches the pay screen with its result; the screen hands it to its caller. */
    private static Intent finish(ActivityController<PayActivity> controller) {
        PayStandIns.idle();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (back != null && !PayActivity.class.getName().equals(back.getComponent().getClassName())) {
            back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        controller.newIntent(back);
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getResultIntent();
    }

    private static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The input of the form row with that name. */
    private static EditText field(View root, String name) {
        EditText found = findField(root, name);
        if (found == null) {
            throw new AssertionError("no row " + name);
        }
        return found;
    }

    private static EditText findField(View view, String name) {
        if (view instanceof BankInfoBaseItem
                && name.equals(String.valueOf(((TextView) view.findViewById(R.id.name)).getText()))) {
            return findEditText(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findField(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PayStubServer.Received last(String path) {
        PayStubServer.Received last = null;
        for (PayStubServer.Received r : server.received()) {
            if (r.path.equals(path)) {
                last = r;
            }
        }
        return last;
    }

    private String dialogMessage() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private void waitFor(BooleanSupplier condition) {
        PayStandIns.waitFor(server, condition);
    }
}
