/*
 * Checks the pay web container from outside. A view intent for the web route must resolve to
 * WebViewActivity, which is then built, and its WebFragment is checked for the URL it loaded. The
 * test then feeds bridge messages built by call straight into fragment.jsBridge.dispatchMessage.
 * After each message it checks the toast, the started activity and whether the container is
 * finishing.
 */
package com.meituan.android.paycommon.lib.WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;
import com.meituan.android.paycommon.lib.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay web container opened by its route: it loads the page it is given, and the page's
 * callNativeMethod messages (showToast, navigate, closeAndNavigate) reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = "https://wallet.example/platform/webview/help";
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void routeLoadsThePageAndThePageTalksToTheApp() {
        // Uri.encode keeps the page URL's own slashes and colons inside the url parameter;
        // setPackage limits resolution to this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://www.meituan.com/web?url=" + Uri.encode(PAGE)))
                .setPackage(app.getPackageName());
        // Resolving the intent first shows the manifest maps this scheme and path to the
        // container, separately from building the activity directly below.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(target);
        assertEquals(WebViewActivity.class.getName(), target.activityInfo.name);
        FragmentActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        PayStandIns.idle();

        WebFragment fragment = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertNotNull(fragment);
        String loaded = shadowOf(fragment.webView).getLastLoadedUrl();
        // startsWith instead of equals, so the container may append parameters to the page URL.
        assertTrue(loaded, loaded != null && loaded.startsWith(PAGE));

        fragment.jsBridge.dispatchMessage(call("showToast", "{\"content\":\"Card bound\"}"));
        PayStandIns.idle();
        assertEquals("Card bound", ShadowToast.getTextOfLatestToast());

        // navigate starts the target route and leaves the container open; closeAndNavigate below
        // also finishes it.
        fragment.jsBridge.dispatchMessage(call("navigate", "{\"url\":\"meituanpayment://cashier/launch?trade_number=T1&pay_token=P1\"}"));
        PayStandIns.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("T1", next.getData().getQueryParameter("trade_number"));
        // The started intent is limited to this app's package.
        assertEquals(app.getPackageName(), next.getPackage());
        assertTrue(!activity.isFinishing());

        fragment.jsBridge.dispatchMessage(call("closeAndNavigate", "{\"url\":\"walletpayment://pay/password/retrieve\"}"));
        PayStandIns.idle();
        assertEquals("walletpayment", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the bridge envelope. The payload {methodName, data} is written out, then quoted as
     * one JSON string inside the outer message's data, so data must already be valid JSON. For
     * showToast, the payload text with its inner quotes escaped becomes the outer data value.
     */
    private static String call(String method, String data) {
        String payload = "{\"methodName\":\"" + method + "\",\"data\":" + data + "}";
        return "{\"handlerName\":\"callNativeMethod\",\"data\":" + org.json.JSONObject.quote(payload) + "}";
    }
}
