/*
 * Runs mobile sign-up from the login screen's menu. The number is entered and a code requested,
 * and the code the server recorded is typed in. The password step must reject a mismatch with a
 * "tips" fragment and no login. A matching pair then logs in the new account and finishes the
 * activity. Each step waits for the next screen's view, because the flow replaces fragments
 * asynchronously.
 */
package com.meituan.passport;

import android.widget.EditText;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mobile sign-up in three steps, opened from the login screen's sign-up menu: the code the
 * stand-in sends is checked, mismatched passwords are refused, and the new account is logged in.
 */
public class SignUpFragmentTest extends PassportTestSetup {
    @Test
    public void signsUpWithMobileCodeAndPassword() throws Exception {
        final LoginActivity activity = startLogin(0);
        // The menu click goes through the Robolectric shadow so that the activity's options-item
        // handling is exercised.
        shadowOf(activity).clickMenuItem(R.id.action_signup);
        idle();

        ((EditText) activity.findViewById(R.id.mobile)).setText("13800000007");
        idle();
        activity.findViewById(R.id.get_verify_code).performClick();
        waitFor(() -> activity.findViewById(R.id.code) != null);
        // The code is read from the server under the "signup" purpose for this number, so a null
        // here means the request never reached it.
        String code = server.sentCode("signup", "13800000007");
        assertNotNull(code);
        ((EditText) activity.findViewById(R.id.code)).setText(code);
        idle();
        activity.findViewById(R.id.submit).performClick();
        // The confirm_password view only exists on the password step, so its presence marks the
        // code as accepted.
        waitFor(() -> activity.findViewById(R.id.confirm_password) != null);

        ((EditText) activity.findViewById(R.id.password)).setText("secret7");
        ((EditText) activity.findViewById(R.id.confirm_password)).setText("secret8");
        idle();
        activity.findViewById(R.id.submit).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tips") != null);
        // A mismatch must stop before any account is logged in.
        assertFalse(UserManager.getInstance(activity).isLoggedIn());

        ((EditText) activity.findViewById(R.id.password)).setText("secret7");
        ((EditText) activity.findViewById(R.id.confirm_password)).setText("secret7");
        idle();
        activity.findViewById(R.id.submit).performClick();
        waitFor(userManager::isLoggedIn);
        // The logged-in id must be the one the server holds under the mobile number, which is also
        // the lookup key used here.
        assertEquals(server.find("13800000007").id, userManager.getUser().id);
        assertTrue(activity.isFinishing());
    }
}
