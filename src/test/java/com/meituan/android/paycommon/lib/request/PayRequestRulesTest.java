/*
 * Checks the rules the pay requests and their error handling follow, each test against a fresh
 * stub pay server supplied by the rule. The first test sends password requests to the server and
 * reads the code, level and message of the ErrorResponseException that comes back. The second
 * hands errors to ErrorHandler on a live activity and reads the resulting toast or dialog. The
 * third checks that a return intent carries the close request that shouldFinish reads. The last
 * pins down how StringHelper writes amounts under a US locale.
 */
package com.meituan.android.paycommon.lib.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.meituan.android.pay.utils.StringHelper;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.paypassword.PayPasswordIndexActivity;
import com.meituan.android.paycommon.lib.paypassword.modifypassword.request.VerifyPayHashRequest;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPayHashRequest;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the pay requests rest on: the {data}/{error} envelope, how a server error reaches the
 * user by its level, the password checks the server applies, and how amounts are written.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRequestRulesTest {
    /**
     * The rule provides pay.server, so each test can set server state before it sends a request.
     */
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();

    @Test
    public void theEnvelopeGivesDataOrAServerErrorWithItsLevel() throws Exception {
        // Gives the server a known password, so the matching request succeeds and any other value
        // is refused.
        pay.server.setPayPassword("135790");
        // No exception here means the envelope carried data, because the correct password was
        // accepted.
        new VerifyPayHashRequest("135790", 101).call();
        try {
            new VerifyPayHashRequest("000000", 101).call();
            fail("a wrong password is refused");
        } catch (ErrorResponseException e) {
            // A refused password arrives as code 1001 at level 1, and the message is the server's
            // text, unchanged.
            assertEquals(1001, e.code);
            assertEquals(1, e.level);
            assertEquals("The pay password is wrong", e.getMessage());
        }
        // setting a password needs the SMS code the server sent
        try {
            // The third argument is null, and no SMS code was ever requested in this test, so the
            // server refuses the set.
            new SetPayHashRequest("12345", "12345", null, 101).call();
            fail("no SMS code was sent, so the set is refused");
        } catch (ErrorResponseException e) {
            assertEquals(1002, e.code);
        }
        assertEquals("135790", pay.server.payPassword());
    }

    @Test
    public void errorsReachTheUserByLevel() {
        // The activity is fully set up, so it can show toasts and dialogs and can be finished.
        Activity activity = Robolectric.buildActivity(PayPasswordIndexActivity.class).setup().get();

        // A level 1 error is shown as a toast with the server's own message.
        ErrorHandler.handleException(activity, error(1, "Try once more"), null);
        assertEquals("Try once more", ShadowToast.getTextOfLatestToast());

        // An IOException has no level or server message, so the user sees the generic load-later
        // string instead.
        ErrorHandler.handleException(activity, new IOException("no network"), null);
        assertEquals(activity.getString(R.string.paycommon__error_msg_load_later), ShadowToast.getTextOfLatestToast());

        // level 2: a dialog whose OK leaves for the screen given (here none: this one closes)
        ErrorHandler.handleException(activity, error(2, "The order has expired"), null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The order has expired", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work that the click posted before finishing is checked.
        PayStandIns.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningToAScreenAsksItToClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the target screen from activity; the started intent is read back on the next
        // line.
        ErrorHandler.returnToActivity(activity, PayPasswordIndexActivity.class);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayPasswordIndexActivity.class.getName(), back.getComponent().getClassName());
        // The close request travels inside the intent: true on the intent returnToActivity built,
        // false on a bare Intent.
        assertTrue(ErrorHandler.shouldFinish(back));
        assertEquals(false, ErrorHandler.shouldFinish(new Intent()));
    }

    @Test
    public void amountsAreWrittenWithAtMostTwoDecimals() {
        // Fixes the JVM-wide default locale, so the decimal separator is a point; the setting is
        // not restored afterward.
        Locale.setDefault(Locale.US);
        assertEquals("3.1", StringHelper.formatDecimal(3.10));
        assertEquals("3", StringHelper.formatDecimal(3.0));
        // 128.499 rounds to 128.50 at two decimals, and the trailing zero is dropped, which gives
        // "128.5".
        assertEquals("128.5", StringHelper.formatDecimal(128.499));
        // formatFixed always keeps two decimals, so 3.1 becomes "3.10" where formatDecimal would
        // give "3.1".
        assertEquals("3.10", StringHelper.formatFixed(3.1));
        assertEquals("0.50", StringHelper.formatFixed(0.5));
    }

    /**
     * Builds an error envelope with code 9 and the given level and message; message is pasted into
     * the JSON unescaped, so it must not contain a quote or a backslash.
     */
    private static ErrorResponseException error(int level, String message) {
        return new ErrorResponseException(new com.google.gson.JsonParser().parse(
                "{\"code\":9,\"level\":" + level + ",\"message\":\"" + message + "\"}"));
    }
}
