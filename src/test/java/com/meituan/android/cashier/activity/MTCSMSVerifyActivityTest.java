/*
 * Starts MTCSMSVerifyActivity with a masked "phone" extra and checks that the number is shown. It
 * clicks the get-code button and waits on the stub server until that button turns disabled and
 * shows its countdown label. It then types the code that CashierStandIn holds as last sent,
 * submits it and reads the "smsCode" result through the shadow. The rule gives a fresh stub pay
 * server for each test.
 */
package com.meituan.android.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.cashier.CashierStandIn;
import com.meituan.android.cashier.R;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cashier's SMS check: "get code" asks the pay server to send one and counts down before a
 * resend; the typed code goes back to the cashier as "smsCode".
 */
@RunWith(RobolectricTestRunner.class)
public class MTCSMSVerifyActivityTest {
    /**
     * setUp copies the rule's server so waitFor can drive it while the send request is answered.
     */
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();
    private PayStubServer server;

    @Before
    public void setUp() {
        server = pay.server;
    }

    @Test
    public void theSentCodeGoesBackToTheCashier() {
        Application app = RuntimeEnvironment.getApplication();
        Activity sms = Robolectric.buildActivity(MTCSMSVerifyActivity.class,
                new Intent(app, MTCSMSVerifyActivity.class).putExtra("phone", "138****0000")).setup().get();
        // The label only has to contain the number, so surrounding text in the layout does not
        // break the check.
        assertTrue(((TextView) sms.findViewById(R.id.txt_cashier_phone_num)).getText().toString().contains("138****0000"));
        Button resend = (Button) sms.findViewById(R.id.btn_cashier_get_code);
        resend.performClick();
        // The button is disabled only after the send request is answered and the countdown starts;
        // polling covers that delay.
        PayStandIns.waitFor(server, () -> !resend.isEnabled());
        // The actual label is passed as the failure message, so a countdown in another format
        // shows what was displayed.
        assertTrue(resend.getText().toString(), resend.getText().toString().startsWith("Resend ("));

        String code = CashierStandIn.lastSmsCode();
        ((EditText) sms.findViewById(R.id.edit_cashier_verify_code)).setText(code);
        Button submit = (Button) sms.findViewById(R.id.btn_cashier_submit);
        // Submit must be enabled once a code is typed; a disabled button would make performClick
        // do nothing.
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The result is set within the click itself, so no wait is needed before it is read.
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        assertEquals(code, shadowOf(sms).getResultIntent().getStringExtra("smsCode"));
        // A non-empty code keeps the equality above from passing on two empty strings.
        assertFalse(code.isEmpty());
    }
}
