/*
 * Answers the WebView's resource loads from CacheRegistry when it has an entry, and otherwise lets
 * the WebView load the resource from the network.
 */
package com.dianping.titans.client;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dianping.titans.cache.CacheRegistry;
import com.dianping.titans.cache.CacheResponse;
import com.dianping.titans.js.JsHostView;

/**
 * Serves a page's resources from the registered CacheHandlers when one has them.
 */
public class TitansWebViewClient extends WebViewClient {
    protected final JsHostView jsHostView;
    protected final ClientConfig clientConfig;

    public TitansWebViewClient(JsHostView jsHostView) {
        this(jsHostView, null);
    }

    public TitansWebViewClient(JsHostView jsHostView, ClientConfig clientConfig) {
        this.jsHostView = jsHostView;
        this.clientConfig = clientConfig;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Every lookup is made as GET, whatever method the page used.
        CacheResponse cached = CacheRegistry.findResource(view.getContext(), "GET", url);
        if (cached != null) {
            // The encoding is always given as UTF-8, and the stream is handed over for the WebView
            // to read.
            return new WebResourceResponse(cached.mimeType, "UTF-8", cached.data);
        }
        return super.shouldInterceptRequest(view, url);
    }
}
