/*
 * Shows ResetPasswordFragment directly as a dialog over the login activity and drives two submits.
 * A first submit with a short, unequal pair must raise the "tips" fragment and clear the password
 * field. A second submit with a matching pair must change the server password and emit a token on
 * tokenSubject. The subscription is made before show so that no emitted token is missed.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.plugins.PluginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting a new password after the web verification: too short or unequal passwords are refused
 * with a tip, an accepted one is set on the sign-in server and its token handed on.
 */
public class ResetPasswordFragmentTest extends PassportTestSetup {
    @Test
    public void newPasswordIsCheckedAndSet() throws Exception {
        server.register("ivan", "13800000013", "old-secret");
        final LoginActivity host = startLogin(0);
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString("user", "ivan");
        // Type 0 is the same reset type the forgot-password flow passes (see the retrieve test).
        args.putInt("resetpasswordType", 0);
        fragment.setArguments(args);
        final List<String> tokens = new ArrayList<>();
        // Tokens are collected in a list so that the wait below can poll for the first emission.
        fragment.tokenSubject.subscribe(tokens::add);
        fragment.show(host.getSupportFragmentManager(), "resetPassword");
        idle();
        TextView password = (TextView) fragment.getDialog().findViewById(R.id.password);
        TextView confirm = (TextView) fragment.getDialog().findViewById(R.id.confirm_password);

        password.setText("abc");
        confirm.setText("abd");
        idle();
        // "abc" vs "abd" is both three characters long and unequal, so either check can trigger
        // the refusal.
        fragment.getDialog().findViewById(R.id.submit).performClick();
        idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("tips"));
        // The refused password is cleared, so the next attempt starts from an empty field.
        assertEquals("", password.getText().toString());

        password.setText("new-secret");
        confirm.setText("new-secret");
        idle();
        fragment.getDialog().findViewById(R.id.submit).performClick();
        // The token emission marks completion of the reset, so the login check only runs after it.
        waitFor(() -> !tokens.isEmpty());
        AccountApi api = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
        assertEquals(server.find("ivan").id, api.login("ivan", "new-secret", "", "fp", uuid()).toBlocking().single().id);
        // Either the fragment was removed or its dialog is hidden; both count as closed.
        assertFalse(fragment.isAdded() && fragment.getDialog().isShowing());
        // The handed-on token must be non-empty, not merely emitted.
        assertTrue(tokens.get(0).length() > 0);
    }
}
