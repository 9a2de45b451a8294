/*
 * Signs up a new account by nickname on the login screen switched to mode 2. The sign-up page
 * opens from the menu. The test waits for both the page's captcha control and the server's captcha
 * for this device before filling the form, because the answer exists only once the image has been
 * requested.
 */
package com.meituan.passport;

import android.widget.EditText;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nickname sign-up (config mode 2): the captcha image comes from the stand-in, and the account
 * signed up with the text read off it is logged in.
 */
public class NickSignupFragmentTest extends PassportTestSetup {
    @Test
    public void signsUpWithNicknameAndCaptcha() throws Exception {
        // Runs before startLogin so the screen is built under the new mode.
        useMode(2);
        final LoginActivity activity = startLogin(0);
        shadowOf(activity).clickMenuItem(R.id.action_signup);
        waitFor(() -> activity.findViewById(R.id.change_captcha) != null
                && server.captchaText(uuid()) != null);

        ((EditText) activity.findViewById(R.id.username)).setText("henry");
        ((EditText) activity.findViewById(R.id.password)).setText("secret11");
        ((EditText) activity.findViewById(R.id.confirm_password)).setText("secret11");
        ((EditText) activity.findViewById(R.id.captcha)).setText(server.captchaText(uuid()));
        idle();
        activity.findViewById(R.id.submit).performClick();
        waitFor(userManager::isLoggedIn);
        // No account was registered beforehand, so finding the name shows that the sign-up created
        // it.
        assertEquals(server.find("henry").id, userManager.getUser().id);
    }
}
