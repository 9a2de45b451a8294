/*
 * Drives the locked-account path through the login activity, from error to new password.
 * resolveError gets a 403 ApiException whose JSON extra names the user and shows a "userlock"
 * dialog. That dialog's positive button opens an "unlock" web fragment. An ok URL fed to that
 * fragment's WebView client then brings up the "resetPassword" dialog. The password typed there is
 * checked by logging in with it through the AccountApi service. Each step waits for the previous
 * fragment, so the steps must run in this order.
 */
package com.meituan.passport;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.ErrorDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PluginManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unlocking a locked account (403): the lock dialog opens the unlock page for the user, and when
 * the page reports the unlock, the new password set on the sign-in stand-in logs the account in.
 */
public class ResetPasswordDialogTest extends PassportTestSetup {

    @Test
    public void unlockPageLeadsToANewPassword() throws Exception {
        server.register("mia", "13800000022", "old-secret");
        final LoginActivity activity = startLogin(0);
        final FragmentManager fragments = activity.getSupportFragmentManager();
        // The username comes from the exception's JSON extra, not from the empty name argument.
        // The empty error handler keeps a failed observable from throwing inside the test.
        ErrorDialogFragment.resolveError(new ApiException("The account is locked", 403, null, "{\"username\":\"mia\"}"), "", activity)
                .subscribe(u -> { }, e -> { });
        idle();
        ((AlertDialog) ((ErrorDialogFragment) fragments.findFragmentByTag("userlock")).getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The fragment is added asynchronously and its view exists only after creation, so both
        // conditions are polled before the WebView is looked up.
        waitFor(() -> fragments.findFragmentByTag("unlock") != null && fragments.findFragmentByTag("unlock").getView() != null);
        WebView web = (WebView) fragments.findFragmentByTag("unlock").getView().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("method:unlock,v:2,params:{username:mia}"));

        // Passing the ok URL straight to the WebView client imitates the page's final navigation;
        // method, status 0 and code are what the fragment reads from it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/platform/webview/ok?method=unlock&status=0&code=2468");
        waitFor(() -> fragments.findFragmentByTag("resetPassword") != null);
        idle();
        ResetPasswordFragment reset = (ResetPasswordFragment) fragments.findFragmentByTag("resetPassword");
        ((TextView) reset.getDialog().findViewById(R.id.password)).setText("new-secret");
        ((TextView) reset.getDialog().findViewById(R.id.confirm_password)).setText("new-secret");
        // Runs pending main-looper work after both fields change, before submit is clicked.
        idle();
        reset.getDialog().findViewById(R.id.submit).performClick();
        final AccountApi api = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
        // Waiting until the fragment is no longer added gives the submit time to finish before the
        // new password is tried.
        waitFor(() -> !reset.isAdded());
        // Only a password that the server now accepts for mia returns her id here, so a match
        // shows the reset reached the server.
        assertEquals(server.find("mia").id, api.login("mia", "new-secret", "", "fp", uuid()).toBlocking().single().id);
    }
}
