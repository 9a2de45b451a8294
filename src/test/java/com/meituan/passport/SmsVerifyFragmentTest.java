/*
 * Exercises the mode-1 login in which the user sends the code by SMS. Submitting the mobile number
 * shows a send_sms screen whose tips text contains the code the server issued for that number. The
 * send button starts an ACTION_SENDTO intent to the server's number. The sent_then_check button
 * then makes the login complete.
 */
package com.meituan.passport;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SMS-uplink login (config mode 1): the stand-in asks the user to text a code to its number, the
 * screen opens the SMS app with it, and the check after sending logs the user in.
 */
public class SmsVerifyFragmentTest extends PassportTestSetup {
    @Test
    public void uplinkCodeLogsIn() throws Exception {
        // useMode must come before startLogin so that the activity starts in the SMS mode.
        useMode(1);
        final LoginActivity activity = startLogin(1);
        EditText mobile = (EditText) activity.findViewById(R.id.mobile);
        mobile.setText("13800000012");
        idle();
        activity.findViewById(R.id.submit).performClick();
        waitFor(() -> activity.findViewById(R.id.send_sms) != null);

        String code = server.sentCode("login", "13800000012");
        // The shown tips must contain the same code the server issued for "login" on this number,
        // the one the user texts.
        assertTrue(((TextView) activity.findViewById(R.id.tips)).getText().toString().contains(code));
        activity.findViewById(R.id.send_sms).performClick();
        // The SMS app is not really launched; the shadow records the intent, which is read back
        // here.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10690000", sms.getData().toString());

        // No SMS is actually sent in the test, so this check succeeding shows the server accepts
        // the issued code without an uplink message.
        activity.findViewById(R.id.sent_then_check).performClick();
        waitFor(userManager::isLoggedIn);
        assertEquals(server.find("13800000012").id, userManager.getUser().id);
    }
}
