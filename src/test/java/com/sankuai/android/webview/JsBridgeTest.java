/*
 * Tests JsBridge on a Robolectric WebView in both directions. A message from the page goes through
 * dispatchMessage to a named or default handler. The handler's answer is posted back as a
 * javascript: URL that calls _handleMessageFromJava. A call from Java made with sendWithCallback
 * gets a java_cb_N id, and the page's later responseId message is routed to the stored callback.
 * Answers are loaded on the main looper, so the test idles the looper before it reads the
 * WebView's last URL.
 */
package com.sankuai.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy WebViewJavascriptBridge (pay's web pages): a page's message reaches its handler and
 * the answer goes back through _handleMessageFromJava; Java's calls get the page's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void pageMessagesReachHandlersAndAnswersComeBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        final List<String> received = new ArrayList<>();
        // The third constructor argument is the default handler, used for messages that have no
        // handlerName.
        JsBridge bridge = new JsBridge(activity, webView, new JsBridge.MessageHandler() {
            @Override
            public void handle(String data, JsBridge.ResponseCallback callback) {
                received.add("default:" + data);
            }
        });
        bridge.registerHandler("getPayToken", new JsBridge.MessageHandler() {
            @Override
            public void handle(String data, JsBridge.ResponseCallback callback) {
                received.add("getPayToken:" + data);
                // The callback sends this JSON back to the page under the message's callbackId.
                callback.onResponse("{\"token\":\"t1\"}");
            }
        });

        // A page message carries handlerName, data and callbackId; true means a handler took it.
        assertTrue(bridge.dispatchMessage("{\"handlerName\":\"getPayToken\",\"data\":\"order 9\",\"callbackId\":\"js_cb_1\"}"));
        // The answer's loadUrl is posted to the main looper, so the looper must be idled before
        // the URL is read.
        ShadowLooper.idleMainLooper();
        assertEquals("getPayToken:order 9", received.get(0));
        // responseId echoes the page's callbackId. responseData is embedded as raw JSON rather
        // than as a quoted string, and the whole message sits in single quotes.
        assertEquals("javascript:WebViewJavascriptBridge._handleMessageFromJava("
                + "'{\"responseId\":\"js_cb_1\",\"responseData\":{\"token\":\"t1\"}}');", shadowOf(webView).getLastLoadedUrl());

        // a message without handler name goes to the default handler; an unknown name is refused
        assertTrue(bridge.dispatchMessage("{\"data\":\"plain\"}"));
        assertEquals("default:plain", received.get(1));
        // A name with no registered handler is refused with false, even though a default handler
        // exists.
        assertTrue(!bridge.dispatchMessage("{\"handlerName\":\"nope\",\"data\":\"x\"}"));

        final List<String> answers = new ArrayList<>();
        // Java-side callback ids are "java_cb_" plus a counter; the first call in a bridge gets
        // java_cb_1.
        bridge.sendWithCallback("jsGoBackHandler", "", new JsBridge.ResponseCallback() {
            @Override
            public void onResponse(String responseData) {
                answers.add(responseData);
            }
        });
        ShadowLooper.idleMainLooper();
        // The URL is passed as the assertion message, so a failure shows what was actually loaded.
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().contains("\"callbackId\":\"java_cb_1\""));
        // A message with responseId is an answer: it goes to the stored callback, not to a
        // handler.
        bridge.dispatchMessage("{\"responseId\":\"java_cb_1\",\"responseData\":\"back\"}");
        assertEquals("back", answers.get(0));
    }

    @Test
    public void anAnswerWithQuotesReachesThePageAsOneString() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // No default handler is given here; only the named handler is exercised.
        JsBridge bridge = new JsBridge(activity, webView, null);
        bridge.registerHandler("getUserName", new JsBridge.MessageHandler() {
            @Override
            public void handle(String data, JsBridge.ResponseCallback callback) {
                // As a Java value, the answer is {"name":"O'Brien \"Bo\""}.
                callback.onResponse("{\"name\":\"O'Brien \\\"Bo\\\"\"}");
            }
        });

        assertTrue(bridge.dispatchMessage("{\"handlerName\":\"getUserName\",\"data\":\"\",\"callbackId\":\"js_cb_1\"}"));
        ShadowLooper.idleMainLooper();
        // Inside the single-quoted JS literal, ' becomes \' and each backslash is doubled: \"
        // becomes \\\". The page's string then holds the answer's exact JSON text.
        assertEquals("javascript:WebViewJavascriptBridge._handleMessageFromJava("
                + "'{\"responseId\":\"js_cb_1\",\"responseData\":{\"name\":\"O\\'Brien \\\\\"Bo\\\\\"\"}}');",
                shadowOf(webView).getLastLoadedUrl());
    }
}
