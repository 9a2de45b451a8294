/*
 * Logs a registered account in through the login screen that the login intent reaches.
 * PassportTestSetup supplies the account server, the user manager and the helpers app(),
 * loginIntent(), startLogin(), idle() and waitFor(). Each test registers a user with a name, a
 * phone number and a password, opens LoginActivity with startLogin(0) and fills the name and
 * password fields. It then idles so the screen reacts to the typed text, clicks the login button
 * and checks the outcome.
 */
package com.meituan.passport;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.meituan.passport.plugins.ApiRetrofitProvider;
import com.meituan.passport.plugins.PluginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen as the app reaches it: the intent UserManager sends resolves to LoginActivity
 * (manifest filter), whose tabbed page logs a stand-in account in with its password.
 */
public class LoginActivityTest extends PassportTestSetup {
    @Test
    public void passwordLoginThroughTheLoginIntent() throws Exception {
        server.register("dave", "13800000005", "secret5");
        // The intent is resolved through the package manager, so the manifest's filter has to lead
        // to LoginActivity.
        assertEquals(LoginActivity.class.getName(), loginIntent().resolveActivity(app().getPackageManager()).getClassName());
        final LoginActivity activity = startLogin(0);

        ((EditText) activity.findViewById(R.id.username)).setText("dave");
        ((EditText) activity.findViewById(R.id.password)).setText("secret5");
        // Idling lets the screen process the typed text before the login button's enabled state is
        // checked.
        idle();
        assertTrue(activity.findViewById(R.id.login).isEnabled());
        activity.findViewById(R.id.login).performClick();
        // The login completes asynchronously, so the test polls the user manager rather than
        // checking right after the click.
        waitFor(userManager::isLoggedIn);

        // The logged-in user's id has to equal the id the server gave "dave" when he was
        // registered.
        assertEquals(server.find("dave").id, userManager.getUser().id);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordLoginWithTheSmsButNotThePhonePermission() throws Exception {
        server.register("hank", "13800000008", "secret8");
        // SMS reading is granted while the phone-state permission is denied, a mix the login has
        // to cope with.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_SMS);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // The sign-in client is kept for the process: built anew here, as in a new start, with these permissions.
        Field https = ApiRetrofitProvider.class.getDeclaredField("httpsRetrofit");
        // The provider holds its client in an AtomicReference field; clearing it makes the next
        // login build a new client under the permissions set above.
        https.setAccessible(true);
        AtomicReference<?> client = (AtomicReference<?>) https.get(PluginManager.getInstance().getApiProvider());
        client.set(null);
        try {
            final LoginActivity activity = startLogin(0);

            ((EditText) activity.findViewById(R.id.username)).setText("hank");
            ((EditText) activity.findViewById(R.id.password)).setText("secret8");
            idle();
            activity.findViewById(R.id.login).performClick();
            waitFor(userManager::isLoggedIn);

            assertEquals(server.find("hank").id, userManager.getUser().id);
            assertTrue(activity.isFinishing());
        } finally {
            // The client is cleared again even if the test fails, so later tests do not reuse the
            // client built under these permissions.
            client.set(null);
        }
    }

    @Test
    public void wrongPasswordShowsItsDialogAndKeepsTheUserOut() throws Exception {
        server.register("erin", "13800000006", "secret6");
        final LoginActivity activity = startLogin(0);
        ((EditText) activity.findViewById(R.id.username)).setText("erin");
        ((EditText) activity.findViewById(R.id.password)).setText("nope");
        idle();
        activity.findViewById(R.id.login).performClick();
        // The wrong password shows its dialog as a fragment tagged "tips"; once it appears, the
        // user must still be logged out.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tips") != null);
        assertFalse(UserManager.getInstance(activity).isLoggedIn());
    }
}
