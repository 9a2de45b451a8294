package com.meituan.passport;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.meituan.passport.dialogs.CaptchaDialog;
import com.meituan.passport.stub.PassportStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * After wrong passwords the stand-in asks for the image captcha (101039): the captcha dialog
 * loads the image, and the login retried with the typed text goes through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CaptchaDialogTest {
    private PassportStubServer server;

    @Before
    public void setUp() throws Exception {
        server = PassportTestSetup.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void captchaRetryLogsIn() throws Exception {
        server.register("gina", "13800000010", "secret10");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        EditText username = (EditText) activity.findViewById(R.id.username);
        EditText password = (EditText) activity.findViewById(R.id.password);
        username.setText("gina");
        for (int i = 0; i < 2; i++) {
            password.setText("wrong");
            idle();
            activity.findViewById(R.id.login).performClick();
            final int failures = i + 1;
            PassportTestSetup.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tips") != null);
            ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tips")).dismiss();
            idle();
        }
        password.setText("secret10");
        idle();
        activity.findViewById(R.id.login).performClick();
        PassportTestSetup.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("captcha") != null
                && server.captchaText(PassportTestSetup.UUID) != null);
        CaptchaDialog dialog = (CaptchaDialog) activity.getSupportFragmentManager().findFragmentByTag("captcha");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        ((EditText) alert.findViewById(R.id.captcha)).setText(server.captchaText(PassportTestSetup.UUID));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final UserManager userManager = UserManager.getInstance(activity);
        PassportTestSetup.waitFor(userManager::isLoggedIn);
        assertEquals(server.find("gina").id, userManager.getUser().id);
    }
}
