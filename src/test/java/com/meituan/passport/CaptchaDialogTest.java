/*
 * Drives password login into the captcha path, through one wrong captcha answer and then the right
 * one. Two wrong passwords come first, and each one's tips dialog is dismissed. The correct
 * password then brings up the captcha dialog. loadedCaptcha waits for each new dialog to be fully
 * shown before the test types into it. The right text is read from the server by the device uuid
 * that the requests carry.
 */
package com.meituan.passport;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.dialogs.CaptchaDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * After wrong passwords the stand-in asks for the image captcha (101039): the captcha dialog
 * loads the image, a wrong text brings a new one with "Wrong captcha", and the login retried
 * with the right text goes through.
 */
public class CaptchaDialogTest extends PassportTestSetup {

    @Test
    public void captchaRetryLogsIn() throws Exception {
        server.register("gina", "13800000010", "secret10");
        final LoginActivity activity = startLogin(0);
        EditText username = (EditText) activity.findViewById(R.id.username);
        EditText password = (EditText) activity.findViewById(R.id.password);
        username.setText("gina");
        // Two failed logins come before the captcha. Each tips dialog is dismissed so that the
        // next lookup by the tips tag finds the next attempt's dialog, not this one.
        for (int i = 0; i < 2; i++) {
            password.setText("wrong");
            idle();
            activity.findViewById(R.id.login).performClick();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tips") != null);
            ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tips")).dismiss();
            idle();
        }
        password.setText("secret10");
        idle();
        activity.findViewById(R.id.login).performClick();
        AlertDialog alert = loadedCaptcha(activity, null);
        ((EditText) alert.findViewById(R.id.captcha)).setText("nope");
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Passing the old dialog makes the wait hold until a different dialog, with its own image,
        // has replaced it.
        alert = loadedCaptcha(activity, alert);
        assertEquals("Wrong captcha", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        ((EditText) alert.findViewById(R.id.captcha)).setText(server.captchaText(uuid()));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(userManager::isLoggedIn);
        assertEquals(server.find("gina").id, userManager.getUser().id);
    }

    /**
     * Waits for a captcha dialog other than previous to show its image with the spinner hidden, on
     * screen (laid out; the dialog takes its taps once shown, and the image can load before that).
     */
    private AlertDialog loadedCaptcha(LoginActivity activity, AlertDialog previous) throws Exception {
        // A one-element array lets the lambda pass the dialog it finds back out.
        final AlertDialog[] alert = new AlertDialog[1];
        waitFor(() -> {
            CaptchaDialog dialog = (CaptchaDialog) activity.getSupportFragmentManager().findFragmentByTag("captcha");
            alert[0] = dialog == null ? null : (AlertDialog) dialog.getDialog();
            // Five conditions hold together: a dialog exists, it is not the previous one, the
            // server has issued a captcha for this uuid, the spinner is no longer visible, and the
            // image has been laid out with a width.
            return alert[0] != null && alert[0] != previous && server.captchaText(uuid()) != null
                    && alert[0].findViewById(R.id.captcha_loading_progress).getVisibility() != View.VISIBLE
                    && alert[0].findViewById(R.id.captcha_image).getWidth() > 0;
        });
        // Checked after the wait, because the loop required only that the spinner was hidden, not
        // that the image was visible.
        assertEquals(View.VISIBLE, alert[0].findViewById(R.id.captcha_image).getVisibility());
        return alert[0];
    }
}
