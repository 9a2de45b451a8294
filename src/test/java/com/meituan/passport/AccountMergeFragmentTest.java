/*
 * Logs in by SMS code with a mobile shared by two registered accounts and checks the merge screen
 * that the login opens. Each step waits on the one before it. The code must be sent before it is
 * typed, and the merge fragment must be attached before its button is tapped.
 */
package com.meituan.passport;

import android.widget.EditText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * A mobile held by two accounts logs in with needUnion: the merge screen opens over the login
 * screen, its update button merges the accounts on the sign-in stand-in, and the merged user is
 * logged in.
 */
public class AccountMergeFragmentTest extends PassportTestSetup {

    @Test
    public void mergesTheAccountsOfOneMobile() throws Exception {
        long older = server.register("olduser", "13800000020", "secret20").id;
        // The second account has only the mobile, with no username or password.
        long newer = server.register(null, "13800000020", null).id;
        final LoginActivity activity = startLogin(1);
        ((EditText) activity.findViewById(R.id.mobile)).setText("13800000020");
        idle();
        activity.findViewById(R.id.getCode).performClick();
        waitFor(() -> server.sentCode("login", "13800000020") != null);
        ((EditText) activity.findViewById(R.id.dynamicCode)).setText(server.sentCode("login", "13800000020"));
        idle();
        activity.findViewById(R.id.login).performClick();
        // The merge screen is a fragment found by its tag, and the idle after it lays the screen
        // out so its button takes the tap.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("accountmergefragment") != null);
        idle();

        activity.findViewById(R.id.passport_am_update_button).performClick();
        waitFor(userManager::isLoggedIn);
        assertEquals(newer, userManager.getUser().id);
        // Looking up the old username now returns the newer id, so the merge kept the newer
        // account and gave the username to it.
        assertEquals(newer, server.find("olduser").id);
        assertNotEquals(older, newer);
        assertEquals("13800000020", userManager.getUser().mobile);
    }
}
