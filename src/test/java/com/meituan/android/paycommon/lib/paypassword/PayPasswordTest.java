/*
 * Runs the pay password screens against the pay server: changing the password from the index page,
 * refusing a new entry typed differently, keeping it after a wrong current entry, and setting it
 * after an SMS code. Each screen is built directly with Robolectric, and digits are typed through
 * PayStandIns.type. Outcomes are read from the activity (finishing state, result code, toast,
 * top_message text) and from the server's stored password and request counts. The private helpers
 * only forward to PayStandIns with this test's server.
 */
package com.meituan.android.paycommon.lib.paypassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;
import com.meituan.android.paycommon.lib.paypassword.modifypassword.ModifyPasswordActivity;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.meituan.android.paycommon.lib.paypassword.verifysms.VerifySMSActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The pay password jobs against the pay stand-in: change it (current, new, new again) and set it
 * after an SMS code; a second entry that differs from the first is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();

    @Test
    public void changesThePasswordFromTheIndexPage() {
        pay.server.setPayPassword("135790");
        Activity index = Robolectric.buildActivity(PayPasswordIndexActivity.class).setup().get();
        // The index page starts the modify screen with a plain start; the test builds that screen
        // from the captured intent, because Robolectric does not launch it.
        index.findViewById(PayResourceIds.IdRes.modify_password).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());

        Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, next).setup().get();
        // top_message holds the step prompt; waiting on its text is how the test knows which step
        // the page is on before it types.
        waitFor(() -> "Enter the current pay password".equals(topMessage(modify)));
        type(modify, "135790");
        waitFor(() -> "Enter the new pay password".equals(topMessage(modify)));
        // The new password is typed twice; the change reaches the server only after the second
        // entry.
        type(modify, "246802");
        type(modify, "246802");
        waitFor(modify::isFinishing);
        assertEquals("246802", pay.server.payPassword());
        // A successful change finishes the screen with result code 1.
        assertEquals(1, shadowOf(modify).getResultCode());
    }

    @Test
    public void refusesANewPasswordEnteredDifferentlyTheSecondTime() {
        pay.server.setPayPassword("135790");
        Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        waitFor(() -> "Enter the current pay password".equals(topMessage(modify)));
        type(modify, "135790");
        waitFor(() -> "Enter the new pay password".equals(topMessage(modify)));
        type(modify, "246802");
        type(modify, "246803");
        idle();
        // No modifypayhash request was sent, so the mismatch was caught in the app before any
        // change went out.
        assertEquals(0, count("/api/mpm/modifypayhash"));
        assertEquals(modify.getString(PayResourceIds.StringRes.paycommon__password_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals("135790", pay.server.payPassword());
    }

    @Test
    public void aWrongCurrentPasswordLeavesItUnchanged() {
        pay.server.setPayPassword("135790");
        Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        waitFor(() -> "Enter the current pay password".equals(topMessage(modify)));
        type(modify, "111111");
        // the refusal sends the page back to the current-password step
        waitFor(() -> count("/api/mpm/premodifypayhash") == 2);
        type(modify, "246802");
        // still at the current-password step: the next entry is checked again, not taken as new
        waitFor(() -> count("/api/mpm/verifypayhash") == 2);
        assertEquals("135790", pay.server.payPassword());
    }

    @Test
    public void setsThePasswordAfterTheSmsCode() {
        // The phone extra tells the SMS screen where to send the code; the screen asks the server
        // for a code by itself as it starts, since the test never taps a send button.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VerifySMSActivity.class).putExtra("phone", "13812345678");
        Activity verify = Robolectric.buildActivity(VerifySMSActivity.class, start).setup().get();
        waitFor(() -> pay.server.lastSmsCode() != null);
        ((EditText) verify.findViewById(com.meituan.android.paycommon.lib.R.id.sms_code)).setText(pay.server.lastSmsCode());
        // The typed code is the one the server recorded, so the verify request matches it.
        verify.findViewById(com.meituan.android.paycommon.lib.R.id.verify_sms).performClick();
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent next = shadowOf(verify).getNextStartedActivity();
        // A correct code leads to SetPasswordActivity through a plain start; the test builds that
        // screen from the captured intent.
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        Activity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        type(set, "802468");
        type(set, "802468");
        waitFor(set::isFinishing);
        assertEquals("802468", pay.server.payPassword());
        assertEquals(1, shadowOf(set).getResultCode());
    }

    @Test
    public void setPasswordRefusesADifferentSecondEntry() {
        // verifycode and type are set by hand, so the screen runs without the SMS step.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("verifycode", "000000").putExtra("type", 2);
        Activity set = Robolectric.buildActivity(SetPasswordActivity.class, start).setup().get();
        type(set, "802468");
        type(set, "802469");
        idle();
        // No setpayhash request and a null server password show the mismatch stopped the flow
        // before it reached the server.
        assertEquals(0, count("/api/mpm/setpayhash"));
        assertNull(pay.server.payPassword());
        // This test checks only that a toast appeared, not its text.
        assertNotNull(ShadowToast.getLatestToast());
    }

    private static void type(Activity activity, String digits) {
        PayStandIns.type(activity, digits);
    }

    /**
     * Reads the step prompt; the screen must contain R.id.top_message.
     */
    private static String topMessage(Activity activity) {
        return String.valueOf(((TextView) activity.findViewById(com.meituan.android.paycommon.lib.R.id.top_message)).getText());
    }

    private int count(String path) {
        return PayStandIns.count(pay.server, path);
    }

    private static void idle() {
        PayStandIns.idle();
    }

    private void waitFor(BooleanSupplier condition) {
        PayStandIns.waitFor(pay.server, condition);
    }
}
