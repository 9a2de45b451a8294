/*
 * Checks that the forgot-password link opens a web page whose content query carries the JSON
 * method "riskreset" and this device's uuid. It then feeds the page's ok URL to the WebView client
 * and expects ResetPasswordFragment to replace the activity container, taking the username from
 * the URL's user parameter and reset type 0.
 */
package com.meituan.passport;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgot password from the account login page: the risk-reset web page opens with the device uuid,
 * and when it reaches its ok page for a user, setting a new password for that user follows.
 */
public class RetrievePasswordFragmentTest extends PassportTestSetup {

    @Test
    public void riskResetPageLeadsToSettingANewPassword() throws Exception {
        final LoginActivity activity = startLogin(0);
        activity.findViewById(R.id.retrieve_password).performClick();
        // Both the WebView and its first load appear asynchronously after the click, so the URL is
        // polled for rather than read at once.
        waitFor(() -> activity.findViewById(R.id.webview) != null
                && shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        WebView web = (WebView) activity.findViewById(R.id.webview);
        // The content parameter is decoded by Uri and then parsed as a JSON object, so both its
        // method and nested params.uuid can be checked.
        JsonObject content = new JsonParser().parse(Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("content")).getAsJsonObject();
        assertEquals("riskreset", content.get("method").getAsString());
        assertEquals(uuid(), content.getAsJsonObject("params").get("uuid").getAsString());

        // This callback comes through onPageStarted, not shouldOverrideUrlLoading as in the unlock
        // flow; user=lena is what the next fragment must carry.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://i.portal.example/platform/webview/ok?method=riskreset&status=0&user=lena&", null);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof ResetPasswordFragment);
        Fragment reset = activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        assertEquals("lena", reset.getArguments().getString("user"));
        assertEquals(0, reset.getArguments().getInt("resetpasswordType"));
        // The confirm field shows that the reset fragment's own layout is now inflated in the
        // activity.
        assertTrue(activity.findViewById(R.id.confirm_password) != null);
    }
}
