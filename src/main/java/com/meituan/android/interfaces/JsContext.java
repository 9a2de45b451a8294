/*
 * Given to bridge handlers so they can reach the page's activity and web view and send JSON back
 * to it.
 */
package com.meituan.android.interfaces;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The page an MTNB call came from: its activity, its web view, and the way back to its script.
 */
public interface JsContext {
    Activity getActivity();

    WebView getWebView();

    void sendToJs(String json);
}
