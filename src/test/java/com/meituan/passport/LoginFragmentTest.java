/*
 * Tests the SMS-code page of the login screen, opened with startLogin(1). A code is requested for
 * a mobile, read back from the server's sent codes under the login purpose, then typed and
 * submitted. The first test follows a correct code to a logged-in user and exactly one login
 * event. The second follows a wrong code to the tips dialog and an emptied code field.
 */
package com.meituan.passport;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.passport.pojo.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mobile + SMS code login (LoginFragment) against the sign-in stand-in: the code the server sends
 * logs the user in, UserManager stores it and emits a login event, and the host gets RESULT_OK.
 */
public class LoginFragmentTest extends PassportTestSetup {
    @Test
    public void smsCodeLogsInAndReportsTheUser() throws Exception {
        server.register("alice", "13800000001", "secret1");
        final List<UserManager.LoginEvent> events = new ArrayList<>();
        // Subscribed before the screen opens, so the login event cannot be emitted before the list
        // is listening.
        userManager.loginEvents.asObservable().subscribe(events::add);
        final LoginActivity host = startLogin(1);

        ((EditText) host.findViewById(R.id.mobile)).setText("13800000001");
        idle();
        final Button getCode = (Button) host.findViewById(R.id.getCode);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The code is sent asynchronously, so the test waits until the server has recorded it.
        waitFor(() -> server.sentCode("login", "13800000001") != null);

        ((EditText) host.findViewById(R.id.dynamicCode)).setText(server.sentCode("login", "13800000001"));
        host.findViewById(R.id.login).performClick();
        waitFor(userManager::isLoggedIn);

        User user = userManager.getUser();
        assertEquals(server.find("alice").id, user.id);
        assertEquals(200, userManager.getLoginType());
        // Exactly one event; a second would mean the login was reported twice.
        assertEquals(1, events.size());
        assertEquals(UserManager.LoginAction.login, events.get(0).type);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertTrue(host.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedAndNobodyIsLoggedIn() throws Exception {
        final LoginActivity host = startLogin(1);
        EditText mobile = (EditText) host.findViewById(R.id.mobile);
        mobile.setText("1380000");
        idle();
        // Seven digits are too short for a mobile, so the get-code button is disabled until the
        // eleven-digit number is typed.
        assertFalse(host.findViewById(R.id.getCode).isEnabled());
        mobile.setText("13800000002");
        idle();
        host.findViewById(R.id.getCode).performClick();
        waitFor(() -> server.sentCode("login", "13800000002") != null);
        EditText code = (EditText) host.findViewById(R.id.dynamicCode);
        // Picks whichever of two fixed codes differs from the one sent, so the typed code is
        // always wrong.
        code.setText("000000".equals(server.sentCode("login", "13800000002")) ? "111111" : "000000");
        host.findViewById(R.id.login).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("tips") != null);
        assertFalse(userManager.isLoggedIn());
        // The refused code is cleared from its field.
        assertEquals("", code.getText().toString());
    }
}
