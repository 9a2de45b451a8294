/*
 * openUrl ignores empty input and hands web schemes to WebViewActivity.launch unchanged. Any other
 * address is wrapped in an ACTION_VIEW intent that resolves only within this app's package.
 */
package com.meituan.android.paycommon.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paycommon.lib.WebView.WebViewActivity;

/**
 * Opens an address the pay server hands out: web pages in the pay web container, app routes
 * (other schemes) in this app.
 */
public final class UriUtils {

    private UriUtils() {
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // The scheme test ignores letter case; a scheme-relative or scheme-less address has a null
        // scheme and takes the intent path.
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            WebViewActivity.launch(context, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity requires the NEW_TASK
            // flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
