/*
 * Follows a password login for an account registered without a mobile. The login screen starts an
 * activity for a result, and the test builds BindPhoneActivity from that same intent, so the
 * ticket extra reaches the bind screen unchanged. Binding a number with its code then completes
 * the login.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An account without a mobile number: its password login answers 101155, the login screen starts
 * BindPhoneActivity by its action, and binding a number with the sent code logs the user in.
 */
public class BindPhoneActivityTest extends PassportTestSetup {
    @Test
    public void error101155LeadsToBindingAMobile() throws Exception {
        server.register("frank", null, "secret9");
        final LoginActivity login = startLogin(0);
        ((EditText) login.findViewById(R.id.username)).setText("frank");
        ((EditText) login.findViewById(R.id.password)).setText("secret9");
        idle();
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        // The intent is taken with getNextStartedActivityForResult because the login screen
        // started it for a result, and the bind screen is then built from it by hand.
        Intent bind = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.meituan.android.intent.action.passport_bind_phone", bind.getAction());
        assertNotNull(bind.getStringExtra("ticket"));

        final BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.mobile)).setText("13800000009");
        idle();
        activity.findViewById(R.id.getCode).performClick();
        // The bind code is kept under the bind purpose, separately from login codes for any
        // number.
        waitFor(() -> server.sentCode("bind", "13800000009") != null);
        ((EditText) activity.findViewById(R.id.dynamicCode)).setText(server.sentCode("bind", "13800000009"));
        idle();
        activity.findViewById(R.id.login).performClick();
        waitFor(userManager::isLoggedIn);
        assertEquals("13800000009", userManager.getUser().mobile);
        assertEquals(server.find("frank").id, userManager.getUser().id);
        // The bind screen has set RESULT_OK by the time the user is logged in.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
