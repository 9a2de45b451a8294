/*
 * Sends JSON bridge messages into a web page by calling its WebChromeClient.onJsPrompt, as the
 * page's bridge script does, and reads the answer as the last URL loaded into that WebView. The
 * first test opens the page through TopStarTitansActivity.openWebPage on wifi. It checks the
 * answer to a known command and that an unknown command sends nothing back. The other tests start
 * MTNBActivity with an imeituan web URI and check that webview.close finishes the activity and
 * that onSuccess starts a new container loading the given page.
 */
package com.meituan.android.mtnb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.dianping.titans.pulltorefresh.PullToRefreshWebView;
import com.meituan.topstar.library.web.TopStarTitansActivity;
import com.sankuai.topstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * A page's MTNB call (the JSON prompt the KNB bridge script sends) in the web page the app opens runs its module's
 * command and the answer goes back to the page through MTNB._handleMessageFromApp.
 */
@RunWith(RobolectricTestRunner.class)
public class MtnbBridgeTest {

    /**
     * Runs one 16 ms looper frame and returns the last loaded URL. Answers arrive as javascript:
     * URLs, so a call that answers nothing leaves the previous URL in place. The prompt's default
     * value is empty and its result receiver ignores completion.
     */
    private static String call(WebView webView, String message) {
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "",
                new JsPromptResult(new JsResult.ResultReceiver() {
                    @Override
                    public void onJsResultComplete(JsResult r) {
                    }
                }));
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The app's web route opens the hotel page (its host forwarded to the H5 stand-in) with the MTNB bridge. */
    @Test
    public void moduleCommandAnswersThePageAndUnknownCommandsDoNothing() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the type name this NetworkInfo reports to WIFI; the answer below carries it as
        // wifi.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        TopStarTitansActivity.openWebPage(app, "http://h5.hotel.example/awp/h5/fivestar/hotel/introduction/index.html?hotelId=7");
        // openWebPage only starts an Activity; the Intent it recorded is taken from the shadow
        // application and used to build the real activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        TopStarTitansActivity activity = Robolectric.buildActivity(TopStarTitansActivity.class, intent).setup().get();
        // The WebView sits inside the PullToRefreshWebView found by layout_webview.
        WebView webView = ((PullToRefreshWebView) activity.findViewById(R.id.layout_webview)).getWebView();

        String answer = call(webView, "{\"businessName\":\"basic\",\"moduleName\":\"network\",\"methodName\":\"getNetworkType\","
                + "\"callbackId\":\"cb_1\",\"data\":{}}");
        // The answer calls MTNB._handleMessageFromApp with the callbackId and with data whose a is
        // 0, b is ok and c holds the network type.
        assertEquals("javascript:MTNB._handleMessageFromApp({\"callbackId\":\"cb_1\",\"data\":{\"a\":0,\"b\":\"ok\",\"c\":{\"a\":\"wifi\"}}});", answer);

        String unknown = call(webView, "{\"businessName\":\"basic\",\"moduleName\":\"network\",\"methodName\":\"nope\","
                + "\"callbackId\":\"cb_2\",\"data\":{}}");
        // An unknown method loads no call carrying cb_2; the answer is passed as the message so a
        // failure shows what was loaded.
        assertTrue(unknown, !unknown.contains("cb_2"));
    }

    private static MTNBActivity startContainer(String page) {
        // The page URL is encoded into the url parameter of the container's web URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MTNBActivity.class)
                .setData(Uri.parse("imeituan://mtnb.example/web?url=" + Uri.encode(page)));
        return Robolectric.buildActivity(MTNBActivity.class, intent).setup().get();
    }

    /** In the MTNB container, a page's webview.close with no arguments closes the page. */
    @Test
    public void closeWithoutArgumentsClosesThePage() {
        MTNBActivity activity = startContainer("http://h5.hotel.example/awp/h5/fivestar/hotel/introduction/index.html");
        // No data field at all; close still runs.
        call(activity.webView, "{\"businessName\":\"basic\",\"moduleName\":\"webview\",\"methodName\":\"close\",\"callbackId\":\"cb_3\"}");
        assertTrue(activity.isFinishing());
    }

    /** A page the container opens (the bridge's open answer) loads in the new container. */
    @Test
    public void openedPageLoadsInTheNewContainer() {
        MTNBActivity activity = startContainer("http://h5.hotel.example/awp/h5/fivestar/hotel/introduction/index.html");
        // onSuccess starts the next container for the page. Its Intent is taken from the shadow
        // and set up as a new MTNBActivity, whose WebView must load exactly that URL.
        activity.onSuccess("http://h5.hotel.example/awp/h5/fivestar/hotel/album/index.html", "slideLeft");
        MTNBActivity opened = Robolectric.buildActivity(MTNBActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("http://h5.hotel.example/awp/h5/fivestar/hotel/album/index.html", shadowOf(opened.webView).getLastLoadedUrl());
    }
}
