package com.meituan.android.mtnb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A page's MTNB call (the JSON prompt the KNB bridge script sends) runs its module's command and the
 * answer goes back to the page through MTNB._handleMessageFromApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtnbBridgeTest {

    @Test
    public void moduleCommandAnswersThePageAndUnknownCommandsDoNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        MtnbBridge bridge = new MtnbBridge();
        bridge.setActivity(activity);
        bridge.setWebView(webView);

        bridge.handleJsCall("{\"businessName\":\"basic\",\"moduleName\":\"network\",\"methodName\":\"getNetworkType\","
                + "\"callbackId\":\"cb_1\",\"data\":{}}");
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:MTNB._handleMessageFromApp({\"callbackId\":\"cb_1\",\"data\":"));

        bridge.handleJsCall("{\"businessName\":\"basic\",\"moduleName\":\"network\",\"methodName\":\"nope\","
                + "\"callbackId\":\"cb_2\",\"data\":{}}");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView).getLastLoadedUrl(), !shadowOf(webView).getLastLoadedUrl().contains("cb_2"));
    }
}
