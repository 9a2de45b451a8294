/*
 * Checks ErrorDialogFragment in two ways: shown directly with a code, and reached through
 * resolveError. A 401 dialog's positive button clears the stored login, emits a logout event and
 * starts the login action inside this package. resolveError passes plain exceptions and non-lock
 * API codes such as 101050 straight to the subscriber's error handler. A 403 instead opens a
 * "userlock" dialog for the username in the exception's JSON extra.
 */
package com.meituan.passport.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.PassportTestSetup;
import com.meituan.passport.UserManager;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SsoStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
public class ErrorDialogFragmentTest extends PassportTestSetup {
    /**
     * Adds the dialog with commitNow and then idles, so that getDialog returns the built
     * AlertDialog, whose buttons the caller clicks.
     */
    private static AlertDialog show(LoginActivity host, int code, String message) {
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        // The lock flow (UserManager.showLockDialog) listens the same way.
        dialog.resultObservable.subscribe(name -> { }, e -> { });
        Bundle args = new Bundle();
        args.putInt("code", code);
        args.putString("message", message);
        dialog.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(dialog, "error").commitNow();
        idle();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void code401LogsOutAndAsksForTheLoginScreen() {
        User user = new User();
        user.id = 9L;
        user.token = "t9";
        // The user is stored before the events subscription, so the first recorded event must come
        // from the 401 handling.
        userManager.setUser(user, 100);
        List<UserManager.LoginEvent> events = new ArrayList<>();
        userManager.loginEvents.asObservable().subscribe(events::add);
        LoginActivity host = startLogin(0);

        show(host, 401, "expired").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(userManager.isLoggedIn());
        assertEquals(UserManager.LoginAction.logout, events.get(0).type);
        // Both the encrypted user preference and the separate token must be gone, not only the
        // in-memory user.
        assertNull(SsoStorage.getUserPreferences(host).getString("user", null));
        assertNull(SsoStorage.getToken(host));
        // The next started activity is the login action restricted to this package, so no other
        // app can answer it.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.meituan.android.intent.action.login", next.getAction());
        assertEquals(host.getPackageName(), next.getPackage());
    }

    @Test
    public void otherErrorsPassThroughResolveError() {
        LoginActivity host = startLogin(0);
        Exception error = new Exception("offline");
        List<Throwable> seen = new ArrayList<>();
        // The subscribe runs synchronously here: the error is read right after it with no idle in
        // between.
        ErrorDialogFragment.resolveError(error, "bob", host).subscribe(u -> { }, seen::add);
        assertEquals(error, seen.get(0));
        com.meituan.passport.exception.ApiException wrongPassword =
                new com.meituan.passport.exception.ApiException("Wrong password", 101050, null);
        seen.clear();
        ErrorDialogFragment.resolveError(wrongPassword, "bob", host).subscribe(u -> { }, seen::add);
        assertEquals(wrongPassword, seen.get(0));
        // No lock dialog may appear for a non-lock code.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("userlock"));
    }

    @Test
    public void lockCodesOpenTheLockDialogForTheExtraUsername() {
        LoginActivity host = startLogin(0);
        com.meituan.passport.exception.ApiException locked = new com.meituan.passport.exception.ApiException(
                "The account is locked", 403, null, "{\"username\":\"carol\"}");
        // The "bob" argument is overridden by the username "carol" in the exception's extra.
        ErrorDialogFragment.resolveError(locked, "bob", host).subscribe(u -> { }, e -> { });
        idle();
        ErrorDialogFragment dialog = (ErrorDialogFragment) host.getSupportFragmentManager().findFragmentByTag("userlock");
        assertEquals(403, dialog.getArguments().getInt("code"));
        assertEquals("carol", dialog.getArguments().getString("username"));
    }
}
