package com.meituan.topstar.library.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dianping.titans.pulltorefresh.PullToRefreshWebView;
import com.sankuai.topstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;


/**
 * The H5 screen as the app opens it (openWebPage, forward rules, the manifest's route) and the
 * KNB bridge: a page's js://_ prompt reaches the registered handler, whose answer is sent back
 * into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TopStarTitansActivityTest {

    private static String prompt(String method, String args, String callbackId) {
        return "js://_?method=" + method + "&args=" + Uri.encode(args) + "&callbackId=" + callbackId;
    }

    private static String call(WebView webView, String message) {
        // The receiver ignores completion; the answer is read from the loaded URL, not from this
        // result.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        // The prompt's default value is empty, and the page's current URL is passed as the origin.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", result);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Opens the hotel page, then stops its server: the page's bridge calls need no more of it. */
    private static WebView openLoadedHotelPage() {
        // The server is started first so that its forward rules exist when the page is opened.
        H5StandInServer server = H5StandInServer.start();
        WebView webView = openHotelPage(server);
        server.stop();
        return webView;
    }

    /**
     * Opens a hotel page the way the app does, with the forward rule pointing its host at the H5
     * stand-in server, and returns the page's web view.
     */
    static WebView openHotelPage(H5StandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the rules are stored before openWebPage runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("forward_rules", server.forwardRules()).commit();
        String base = null;
        // The rule whose source is the hotel host gives the base after "=>". If several match, the
        // last one wins; if none match, base stays null and the url assertion below fails.
        for (String rule : server.forwardRules()) {
            if (rule.startsWith("http://h5.hotel.example/=>")) {
                base = rule.substring(rule.indexOf("=>") + 2);
            }
        }
        TopStarTitansActivity.openWebPage(app, "http://h5.hotel.example/awp/h5/fivestar/hotel/introduction/index.html?hotelId=7");
        // This takes the intent that openWebPage started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager tests the manifest's route rather than only the
        // intent.
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(TopStarTitansActivity.class.getName(), route.activityInfo.name);
        // The host is replaced by the rule's target, and the path and query are kept unchanged.
        assertEquals(base + "awp/h5/fivestar/hotel/introduction/index.html?hotelId=7", intent.getData().getQueryParameter("url"));

        // setup() drives the activity through its lifecycle, so the web view exists and the page
        // load has begun.
        TopStarTitansActivity activity = Robolectric.buildActivity(TopStarTitansActivity.class, intent).setup().get();
        WebView webView = ((PullToRefreshWebView) activity.findViewById(R.id.layout_webview)).getWebView();
        assertNotNull(webView);
        return webView;
    }

    static String call(WebView webView, String method, String args, String callbackId) {
        return call(webView, prompt(method, args, callbackId));
    }

    @Test
    public void pageOpenedByTheAppAnswersFavoriteCallsThroughTheBridge() throws Exception {
        WebView webView = openLoadedHotelPage();

        // The check for the same id and type answering true shows that the earlier set is kept
        // between calls.
        String set = call(webView, prompt("topstar.setFavorite", "{\"favoriteId\":7,\"type\":\"hotel\",\"favorable\":true}", "1"));
        assertTrue(set, set.contains("DPApp.callback('1',{\"hasFavorited\":true})"));
        String check = call(webView, prompt("topstar.checkFavorite", "{\"favoriteId\":7,\"type\":\"hotel\"}", "2"));
        assertTrue(check, check.contains("DPApp.callback('2',{\"hasFavorited\":true})"));

        // Distinct callback ids keep each answer apart; a type other than article or hotel fails,
        // as does a method with no handler.
        String wrongType = call(webView, prompt("topstar.checkFavorite", "{\"favoriteId\":7,\"type\":\"city\"}", "3"));
        assertTrue(wrongType, wrongType.contains("'3',{\"status\":\"fail\",\"errMsg\":\"must choose a type, article or hotel\"}"));
        String unknown = call(webView, prompt("getBatteryLevel", "{}", "4"));
        assertTrue(unknown, unknown.contains("'4',{\"status\":\"fail\",\"errMsg\":\"ERR_NOT_IMPLEMENTED\"}"));
    }

    @Test
    public void viewUrlOpensTheAppRouteAndAnswersThePage() throws Exception {
        WebView webView = openLoadedHotelPage();
        Application app = RuntimeEnvironment.getApplication();

        String answer = call(webView, "viewUrl", "{\"url\":\"mtstar://app.example/mtstar/homePage\"}", "5");
        // viewUrl starts an activity for the app route before the page gets its success answer.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("mtstar://app.example/mtstar/homePage", opened.getDataString());
        assertTrue(answer, answer.contains("DPApp.callback('5',{\"status\":\"success\"})"));
    }

    @Test
    public void linksFollowTheWhitelistAndSafeSchemesGoToTheSystem() throws Exception {
        WebView webView = openLoadedHotelPage();
        Application app = RuntimeEnvironment.getApplication();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Returning true means the web view does not load the tel: link itself; it goes out as an
        // ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // a trusted page is loaded by the page itself, any other one by the web view
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.star-app.example/p?x=1"));
        assertEquals("https://m.star-app.example/p?x=1", shadowOf(webView).getLastLoadedUrl());
        // Returning false leaves this URL to the web view's own loading.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://other-site.example/p"));
    }

    @Test
    public void aFailedLoadShowsTheErrorMaskAndATapOnItReloads() throws Exception {
        WebView webView = openLoadedHotelPage();
        View root = webView.getRootView();
        View mask = root.findViewById(R.id.mask);
        assertEquals(View.GONE, mask.getVisibility());

        // This simulates a failed host lookup through the older onReceivedError signature.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "down",
                "http://127.0.0.1/down");
        assertEquals(View.VISIBLE, mask.getVisibility());
        // The web view becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        TextView reason = (TextView) mask.findViewById(android.R.id.text1);
        assertTrue(reason.getText().length() > 0);

        // Clicking the mask hides it and shows the web view again.
        mask.performClick();
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void aFinishedPageGetsTheBridgeAndIsNotLoadedAgain() throws Exception {
        WebView webView = openLoadedHotelPage();
        // The count is taken first, so the comparison below sees only reloads caused by
        // onPageFinished.
        int reloads = shadowOf(webView).getReloadInvocations();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/awp/h5/fivestar/hotel/introduction/index.html?hotelId=7");
        // Idling for a second lets work that onPageFinished posted with a delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bridge arrives as a loaded script that contains _handleMessageFromJava.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("_handleMessageFromJava"));
        assertEquals(reloads, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void aColorThatCannotBeParsedIsAnsweredAsAFailure() throws Exception {
        WebView webView = openLoadedHotelPage();

        // An unparseable color must still get an answer, marked as a failure.
        String answer = call(webView, "setBackgroundColor", "{\"color\":\"not-a-color\"}", "6");
        assertTrue(answer, answer.contains("DPApp.callback('6',{\"status\":\"fail\""));
    }

    @Test
    public void cancellingTheSelectDialogAnswersThePage() throws Exception {
        WebView webView = openLoadedHotelPage();

        // No answer comes back yet; the handler shows a dialog, which ShadowAlertDialog then
        // returns.
        call(webView, "dialogSelect", "{\"title\":\"Sort\",\"selections\":[\"price\",\"distance\"]}", "7");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame lets the dialog's click through
        // The cancel answer is read only after the looper has run the click.
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.contains("DPApp.callback('7',{\"status\":\"fail\",\"errMsg\":\"cancel\"})"));
    }
}
