/*
 * Drives the bank-card pay screen end to end against the pay server the rule provides. Each test
 * seeds the server (password, bound cards, no-password pay), places an order, launches PayActivity
 * the way start builds the intent, and then acts on whatever fragment is in R.id.content. Every
 * wait goes through waitFor, which pumps the main looper until a condition on the UI or on the
 * server's recorded requests holds, because requests finish on worker threads. finish replays the
 * flow's relaunch of the pay screen into the same controller and returns the intent the screen
 * sets for its caller. last finds recorded requests by path, so tests can check the form fields
 * the app sent.
 */
package com.meituan.android.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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
    /**
     * A fresh server for each test: before() points the app at it and after() stops it, so orders,
     * passwords and recorded requests never carry over between tests.
     */
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();
    /**
     * Set by start and read by finish, so finish only works after start has run in the same test.
     */
    private ActivityController<PayActivity> controller;

    @Test
    public void aNewCardIsAddedThroughThePasswordTheBankListAndTheFormAndTheOrderStaysUnpaid() {
        pay.server.setPayPassword("246810");
        PayStubServer.Order order = pay.server.placeOrder(88, "One night");
        PayActivity activity = start(order);

        // no card yet: the pay password first, then the server's bank list; an unsupported bank cannot be picked
        waitFor(() -> content(activity) instanceof VerifyPswToBindCardFragment);
        PayStandIns.type(activity, "246810");
        // The bank list is a separate activity started for a result, and Robolectric does not run
        // started activities. The test builds it from the captured intent and later hands its
        // result back with receiveResult.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forBanks = shadowOf(activity).getNextStartedActivityForResult();
        FragmentActivity banks = Robolectric.buildActivity(MTBanksActivity.class, forBanks.intent).setup().get();
        PayStandIns.idle();
        PayStandIns.pickBank(banks, "Stone Bank");
        // Picking an unsupported bank leaves the list open; a list that is not finishing is how
        // the test shows the pick was refused.
        assertFalse(banks.isFinishing());
        PayStandIns.pickBank(banks, "Harbor Bank");
        shadowOf(activity).receiveResult(forBanks.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());

        // the card page of that bank: the card is looked up by its first six digits
        waitFor(() -> content(activity) instanceof FactorsFragment);
        // The card form is fetched for each bank, so bank_type in the request shows the chosen
        // bank reached the server.
        assertEquals("harbor", last("/quickpay/cardform").form.get("bank_type"));
        View form = content(activity).getView();
        // Six digits go in first so the card lookup can answer before the full number; waiting on
        // the bank_tips text shows the lookup came back and its answer was shown.
        field(form, "Card number").setText("436742");
        TextView bankTips = (TextView) form.findViewById(R.id.bank_tips);
        waitFor(() -> "VISA credit card".equals(String.valueOf(bankTips.getText())));
        field(form, "Card number").setText("4367421234567890");
        form.findViewById(R.id.submit_button).performClick();

        // then the holder, with the SMS code sent to the holder's phone
        waitFor(() -> content(activity) instanceof FactorsFragment && content(activity).getView() != form);
        View holder = content(activity).getView();
        assertEquals("4367421234567890", last("/quickpay/cardno").form.get("bankcard_no"));
        field(holder, "Name").setText("Li Lei");
        field(holder, "ID number").setText("110101199001011234");
        field(holder, "Phone").setText("13812345678");
        View sendCode = holder.findViewById(R.id.resend_sms);
        sendCode.performClick();
        // The send button is disabled while its countdown runs. Waiting both for that and for the
        // server's recorded code ensures that the code read next is the one just sent.
        waitFor(() -> pay.server.lastSmsCode() != null && !sendCode.isEnabled());
        field(holder, "SMS code").setText(pay.server.lastSmsCode());
        holder.findViewById(R.id.submit_button).performClick();

        // the card is bound and paid with; the stand-in takes no money: the flow ends unpaid with the server's reason
        String message = dialogMessage();
        // dialogMessage waited for the final dialog, so by this point the bind request is recorded
        // and the server's card list is final.
        assertEquals(Collections.singletonList("4367421234567890"), pay.server.boundCards());
        assertEquals("1", last("/quickpay/bindcard").form.get("identity_type"));
        assertEquals(order.tradeNo, last("/quickpay/bindcard").form.get("tradeno"));
        assertEquals("The payment was not made", message);
        // Dismissing the dialog lets the flow relaunch the pay screen with its result, which
        // finish then picks up.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent result = finish();
        // Both extras are read with a default of 0, so a missing extra fails the assertion instead
        // of passing.
        assertEquals(3, result.getIntExtra("pay_result", 0));
        assertEquals(500202, result.getIntExtra("exception_code", 0));
        assertFalse(order.paid);
    }

    @Test
    public void backBeforeANewCardAsksOnceAndConfirmingLeavesTheUnpaidOrder() {
        pay.server.setPayPassword("246810");
        PayStubServer.Order order = pay.server.placeOrder(88, "One night");
        PayActivity activity = start(order);

        waitFor(() -> content(activity) instanceof VerifyPswToBindCardFragment);
        // On the password step, before any card exists, back asks for confirmation instead of
        // leaving at once.
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Stop adding the card?", String.valueOf(((TextView) ask.findViewById(R.id.message)).getText()));
        // btn1 is the confirming button of that dialog; the activity is finishing right after the
        // click.
        ask.findViewById(R.id.btn1).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(order.paid);
    }

    @Test
    public void aKnownCardAsksForThePayPasswordAndAWrongOneMayBeTypedAgain() {
        pay.server.setPayPassword("246810");
        pay.server.bindCard("4367421234567890");
        PayStubServer.Order order = pay.server.placeOrder(88, "One night");
        PayActivity activity = start(order);

        waitFor(() -> content(activity) instanceof CheckPayPasswordFragment);
        // A wrong entry goes to the server as soon as six digits are in, and the refusal shows as
        // an alert dialog.
        PayStandIns.type(activity, "111111");
        assertEquals("The pay password is wrong", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clears Robolectric's record of the latest dialog, so the next dialogMessage waits for a
        // new dialog instead of returning the refusal again.
        ShadowAlertDialog.reset();
        // the refusal cleared the pad: six more digits are a new entry
        PayStandIns.type(activity, "246810");
        assertEquals("The payment was not made", dialogMessage());
        // The last verifypassword request carries only the second entry, so the first six digits
        // were not joined to it.
        assertEquals("246810", last("/quickpay/verifypassword").form.get("pay_password"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(3, finish().getIntExtra("pay_result", 0));
    }

    @Test
    public void withoutAPasswordTheUserSetsOneTypedTwiceAlike() {
        pay.server.bindCard("6222021234567890");
        PayStubServer.Order order = pay.server.placeOrder(88, "One night");
        PayActivity activity = start(order);

        // With no pay password on the server, the flow leaves for SetPasswordActivity with a plain
        // start, not a start for a result.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        PayStandIns.idle();
        PayStandIns.type(set, "802468");
        // A second entry that differs only raises a toast; the zero count below shows nothing was
        // sent.
        PayStandIns.type(set, "802469");
        assertEquals(set.getString(R.string.mpay__password_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(0, PayStandIns.count(pay.server, "/quickpay/setpassword"));

        PayStandIns.type(set, "802468");
        PayStandIns.type(set, "802468");
        // First the server must hold the new password, then the set screen must start its next
        // activity; finish follows that chain to the pay screen's relaunch.
        waitFor(() -> "802468".equals(pay.server.payPassword()));
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        Intent result = finish();
        // pay_result is 1 while order.paid stays false, so the result here follows how the flow
        // ended, not the order's state.
        assertEquals(1, result.getIntExtra("pay_result", 0));
        assertFalse(order.paid);
    }

    @Test
    public void aSmallAmountIsConfirmedWithoutThePasswordAndPaidOnlyWhenTheServerSaysSo() {
        pay.server.setPayPassword("246810");
        pay.server.bindCard("6222021234567890");
        // With no-password pay on and this amount, the flow offers NoPasswordPayFragment instead
        // of the password pad.
        pay.server.setNoPasswordPay(true);
        PayStubServer.Order order = pay.server.placeOrder(50, "Breakfast");
        PayActivity activity = start(order);

        waitFor(() -> content(activity) instanceof NoPasswordPayFragment);
        // the test's own call is the only way an order gets paid
        pay.server.markPaid(order.tradeNo);
        content(activity).getView().findViewById(R.id.confirm).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The confirm tap sends confirm_nopasswordpay as 1 in the request form.
        assertEquals("1", last("/quickpay/nopasswordpay").form.get("confirm_nopasswordpay"));
        Intent result = finish();
        assertEquals(1, result.getIntExtra("pay_result", 0));
    }

    /** Starts the pay as the cashier's quick-bank payer does. */
    private PayActivity start(PayStubServer.Order order) {
        // Values are concatenated without escaping, so the trade number and token must not contain
        // quotes. For tradeNo T and token P, the string is {"tradeno":"T","pay_token":"P"} before
        // base64; NO_WRAP keeps line breaks out of the extra.
        String json = "{\"tradeno\":\"" + order.tradeNo + "\",\"pay_token\":\"" + order.payToken + "\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("orderInfo", Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
        // setup() runs the activity through create, start and resume, so the first fragment is
        // attached when the test begins.
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        return controller.get();
    }

    /** The flow relaunches the pay screen with its result; the screen hands it to its caller. */
    private Intent finish() {
        // Drains pending work so the flow's last startActivity is recorded before the queue is
        // read.
        PayStandIns.idle();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Reads the application's started-activity queue in order and skips other starts until it
        // reaches the one aimed at PayActivity.
        while (back != null && !PayActivity.class.getName().equals(back.getComponent().getClassName())) {
            back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Delivered as a new intent to the same controller, in line with the single-top and
        // clear-top flags start set. The screen must then be finishing with its result intent set.
        controller.newIntent(back);
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getResultIntent();
    }

    /**
     * The page now shown in the activity's R.id.content container; each step of the flow replaces
     * it.
     */
    private static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The input of the form row with that name. */
    private static EditText field(View root, String name) {
        // Throws instead of returning null, so a row whose label changed shows up as a clear
        // assertion naming the row.
        EditText found = findField(root, name);
        if (found == null) {
            throw new AssertionError("no row " + name);
        }
        return found;
    }

    /**
     * Depth-first search for a BankInfoBaseItem whose R.id.name label equals the name exactly; the
     * first match in child order wins, and its first EditText is returned.
     */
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

    /**
     * Returns the first EditText in depth-first child order, or null when the subtree has none.
     */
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

    /**
     * Scans every recorded request and keeps the latest one with that path; returns null when no
     * such request arrived.
     */
    private PayStubServer.Received last(String path) {
        PayStubServer.Received last = null;
        for (PayStubServer.Received r : pay.server.received()) {
            if (r.path.equals(path)) {
                last = r;
            }
        }
        return last;
    }

    private String dialogMessage() {
        // ProgressDialog is a subclass of AlertDialog, so it is excluded; otherwise the loading
        // spinner shown during a request would count as the result dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private void waitFor(BooleanSupplier condition) {
        PayStandIns.waitFor(pay.server, condition);
    }
}
