package com.dianping.titans.client;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dianping.titans.js.JsBridgeUtils;
import com.dianping.titans.js.JsHostView;
import com.dianping.titans.js.jshandler.JsHandlerHost;

/**
 * Runs a page's "js://_?method=..&args=..&callbackId=.." prompt through the handler JsBridgeUtils
 * finds for it; the handler answers the page itself.
 */
public class TitansChromeClient extends WebChromeClient {
    protected final JsHostView jsHostView;
    protected final ClientConfig clientConfig;

    public TitansChromeClient(JsHostView jsHostView) {
        this(jsHostView, null);
    }

    public TitansChromeClient(JsHostView jsHostView, ClientConfig clientConfig) {
        this.jsHostView = jsHostView;
        this.clientConfig = clientConfig;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith("js://_")) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JsHandlerHost handler = JsBridgeUtils.findHandler(jsHostView, message);
        // The host receives the handler before it runs, whether or not execute then succeeds.
        jsHostView.addHandler(handler);
        try {
            handler.execute(message);
        } catch (Exception e) {
            // a call whose args are not JSON gets no answer
        }
        // Confirming with an empty string closes the prompt without a dialog, and returning true
        // tells the WebView that the prompt was handled.
        result.confirm("");
        return true;
    }
}
