/*
 * Tests the risk-confirmation step of a password login. A first login from "another-device" makes
 * the account known elsewhere, so the test's own login opens a "yoda" fragment without logging in.
 * The test then acts as the browser: it posts the fragment's confirmData param with the success
 * callback URL to jumpUrl and reads the 302 Location. It feeds that location to the WebView
 * client, after which the login completes.
 */
package com.meituan.passport;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.plugins.PluginManager;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A password login from a device the account has not used asks for the risk confirmation (101157):
 * the confirmation page opens, and once it reaches its success callback the login is verified and
 * the user logged in.
 */
public class YodaConfirmFragmentTest extends PassportTestSetup {

    @Test
    public void newDeviceLoginIsConfirmedThenLogsIn() throws Exception {
        server.register("kate", "13800000021", "secret21");
        // The earlier login under a different uuid is what makes the test device count as new to
        // this account.
        PluginManager.getInstance().getApiProvider().createService(AccountApi.class)
                .login("kate", "secret21", "", "fp", "another-device").toBlocking().single();
        final LoginActivity activity = startLogin(0);
        ((EditText) activity.findViewById(R.id.username)).setText("kate");
        ((EditText) activity.findViewById(R.id.password)).setText("secret21");
        idle();
        activity.findViewById(R.id.login).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("yoda") != null);
        idle();
        // The login must still wait for confirmation after the fragment appears.
        assertFalse(userManager.isLoggedIn());

        // The page the WebView posts to confirms and goes on to the success callback; the test is the browser.
        YodaConfirmFragment yoda = (YodaConfirmFragment) activity.getSupportFragmentManager().findFragmentByTag("yoda");
        HttpURLConnection page = (HttpURLConnection) new URL(yoda.confirmData.jumpUrl).openConnection();
        // Redirects are not followed, so the Location header holding the success callback can be
        // read.
        page.setInstanceFollowRedirects(false);
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            // The body is the fragment's form param with succCallbackUrl appended, encoded with
            // Uri.encode so that its own query characters survive inside the form.
            out.write((yoda.confirmData.param + "&succCallbackUrl=" + Uri.encode(yoda.confirmData.succCallbackUrl)).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, page.getResponseCode());
        WebView webView = (WebView) yoda.getView().findViewById(R.id.webview);
        // The redirect target goes to onPageStarted, the same entry the forgot-password page's ok
        // URL uses.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, page.getHeaderField("Location"), null);
        waitFor(userManager::isLoggedIn);
        assertEquals(server.find("kate").id, userManager.getUser().id);
    }
}
