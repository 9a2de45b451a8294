package com.meituan.passport;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.meituan.passport.stub.PassportStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen as the app reaches it: the intent UserManager sends resolves to LoginActivity
 * (manifest filter), whose tabbed page logs a stand-in account in with its password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginActivityTest {
    private PassportStubServer server;

    @Before
    public void setUp() throws Exception {
        server = PassportTestSetup.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent loginIntent() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.startLoginActivity(new WeakReference<>(caller));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(LoginActivity.class.getName(),
                intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        return intent;
    }

    @Test
    public void passwordLoginThroughTheLoginIntent() throws Exception {
        server.register("dave", "13800000005", "secret5");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, loginIntent()).setup();
        final LoginActivity activity = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.username)).setText("dave");
        ((EditText) activity.findViewById(R.id.password)).setText("secret5");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.login).isEnabled());
        activity.findViewById(R.id.login).performClick();
        final UserManager userManager = UserManager.getInstance(activity);
        PassportTestSetup.waitFor(userManager::isLoggedIn);

        assertEquals(server.find("dave").id, userManager.getUser().id);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsItsDialogAndKeepsTheUserOut() throws Exception {
        server.register("erin", "13800000006", "secret6");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, loginIntent()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.username)).setText("erin");
        ((EditText) activity.findViewById(R.id.password)).setText("nope");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.login).performClick();
        PassportTestSetup.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tips") != null);
        assertFalse(UserManager.getInstance(activity).isLoggedIn());
    }
}
