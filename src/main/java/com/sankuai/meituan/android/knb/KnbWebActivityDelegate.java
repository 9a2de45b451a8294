/*
 * Adds a JsBridge on top of the base delegate's MtnbBridge; both are created when the view is
 * created. It also keeps a goBackEnabled flag and small package-level hooks: one sets the flag
 * back to true, one reloads the page, one writes a bridge call to the log. Until a view exists,
 * jsBridge is null and setStatues2 does nothing.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.sankuai.meituan.android.knb.jsb.JsBridge;

/**
 * Titans page with the MTNB bridge and WebViewJavascriptBridge: a page's bridge message
 * (KnbHostDelegate.shouldInterceptUrl) goes to jsBridge.
 */
class KnbWebActivityDelegate extends KnbBaseDelegate {
    private static final String TAG = "KnbWebActivityDelegate";
    JsBridge jsBridge;
    boolean goBackEnabled = true;

    KnbWebActivityDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Created after the superclass has run, so the base bridge exists first; the null third
        // argument is passed as it stands.
        jsBridge = new JsBridge(activity, webView, null);
    }

    /**
     * A page started loading: back goes through the page again.
     */
    final void setStatues1() {
        goBackEnabled = true;
    }

    /**
     * The page asked to be loaded again.
     */
    final void setStatues2() {
        // webView is null before the view exists, and the reload is then skipped.
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Logs one bridge call of the page.
     */
    final void reportLog(String url, String bridge, String method, String platform, String component,
            String version, String channel, String appVersion) {
        // Logged at info level under TAG, with every argument joined into one line.
        Log.i(TAG, bridge + " " + method + " url=" + url + " from=" + component + " " + platform + "/" + version
                + " channel=" + channel + " app=" + appVersion);
    }
}
