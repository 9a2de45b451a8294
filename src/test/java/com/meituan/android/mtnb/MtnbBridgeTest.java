package com.meituan.android.mtnb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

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
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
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
