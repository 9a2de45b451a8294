/*
 * Extends TitansWebFragment so that each created view gets an MtnbBridge wired to the activity and
 * the web view. It also delivers a file-chooser result with request code 3 to the page's pending
 * callback. fileCallback is package-private and must be set before the chooser returns. The result
 * handler consumes it once and then clears it.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.meituan.android.mtnb.MtnbBridge;

/**
 * Titans page that also answers MTNB calls (JSON prompts) through its MtnbBridge, and hands a
 * file chosen for the page's file input back to it.
 */
class KnbBaseDelegate extends TitansWebFragment {
    ValueCallback<Uri[]> fileCallback;
    MtnbBridge requestRouter;

    KnbBaseDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        requestRouter = new MtnbBridge();
        requestRouter.setActivity(activity);
        requestRouter.setWebView(webView);
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base class sees every result, including code 3.
        super.handleActivityResult(requestCode, resultCode, data);
        // 3: the file chooser KnbHostDelegate.onShowFileChooser started
        if (requestCode == 3 && fileCallback != null) {
            // The value is delivered even when the picker is canceled, because parseResult then
            // returns null, so the page's pending chooser request always gets an answer.
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared after delivery so that a later result with code 3 cannot invoke the same
            // callback a second time.
            fileCallback = null;
        }
    }
}
