package com.meituan.passport.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.PassportTestSetup;
import com.meituan.passport.UserManager;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SsoStorage;
import com.meituan.passport.stub.PassportStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The error dialog's codes: 401 logs out (stored login gone, logout event) and asks for the login
 * screen; an unknown code shows the server's message; errors outside 402..405 pass through
 * resolveError unchanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorDialogFragmentTest {
    private PassportStubServer server;

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = PassportTestSetup.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AlertDialog show(Host host, int code, String message) {
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        // The lock flow (UserManager.showLockDialog) listens the same way.
        dialog.resultObservable.subscribe(name -> { }, e -> { });
        Bundle args = new Bundle();
        args.putInt("code", code);
        args.putString("message", message);
        dialog.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(dialog, "error").commitNow();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void code401LogsOutAndAsksForTheLoginScreen() {
        UserManager userManager = UserManager.getInstance(RuntimeEnvironment.getApplication());
        User user = new User();
        user.id = 9L;
        user.token = "t9";
        userManager.setUser(user, 100);
        List<UserManager.LoginEvent> events = new ArrayList<>();
        userManager.loginEvents.asObservable().subscribe(events::add);
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        show(host, 401, "expired").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(userManager.isLoggedIn());
        assertEquals(UserManager.LoginAction.logout, events.get(0).type);
        assertNull(SsoStorage.getUserPreferences(host).getString("user", null));
        assertNull(SsoStorage.getToken(host));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.meituan.android.intent.action.login", next.getAction());
        assertEquals(host.getPackageName(), next.getPackage());
    }

    @Test
    public void otherErrorsPassThroughResolveError() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Exception error = new Exception("offline");
        List<Throwable> seen = new ArrayList<>();
        ErrorDialogFragment.resolveError(error, "bob", host).subscribe(u -> { }, seen::add);
        assertEquals(error, seen.get(0));
        com.meituan.passport.exception.ApiException wrongPassword =
                new com.meituan.passport.exception.ApiException("Wrong password", 101050, null);
        seen.clear();
        ErrorDialogFragment.resolveError(wrongPassword, "bob", host).subscribe(u -> { }, seen::add);
        assertEquals(wrongPassword, seen.get(0));
        assertTrue(host.getSupportFragmentManager().getFragments() == null
                || host.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void lockCodesOpenTheLockDialogForTheExtraUsername() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        com.meituan.passport.exception.ApiException locked = new com.meituan.passport.exception.ApiException(
                "The account is locked", 403, null, "{\"username\":\"carol\"}");
        ErrorDialogFragment.resolveError(locked, "bob", host).subscribe(u -> { }, e -> { });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ErrorDialogFragment dialog = (ErrorDialogFragment) host.getSupportFragmentManager().findFragmentByTag("userlock");
        assertEquals(403, dialog.getArguments().getInt("code"));
        assertEquals("carol", dialog.getArguments().getString("username"));
    }
}
