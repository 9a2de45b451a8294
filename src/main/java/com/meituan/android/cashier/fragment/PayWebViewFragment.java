/*
 * Plugs the cashier layout, SafeWebView and progress bar into the base web fragment and routes
 * every navigation through shouldOverrideUrl. Return pages are recognised by isPayReturnUri or a
 * fixed prefix, cmbnetpay links are neither loaded nor acted on, and other URLs load into the same
 * view.
 */
package com.meituan.android.cashier.fragment;

import com.meituan.robust.ChangeQuickRedirect;

import android.app.Activity;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.Locale;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.paycommon.lib.WebView.BaseWebFragment;
import com.meituan.android.paycommon.lib.WebView.SafeWebView;

/**
 * Web page container for the cashier; finishes with RESULT_OK once a pay-return page is reached.
 */
public final class PayWebViewFragment extends BaseWebFragment {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public View findWebView() {
        return initJsBridge();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WebSettings webSettings = webView.getSettings();
        // Turns off the WebView's saved-password feature once the base setup has run.
        webSettings.setSavePassword(false);
    }

    @Override
    public int getLayoutId() {
        return CashierResource.LayoutRes.cashier__activity_webview;
    }

    public WebView initJsBridge() {
        return (SafeWebView) getView().findViewById(CashierResource.IdRes.cashier_webview);
    }

    @Override
    public ProgressBar getProgressBar() {
        return (ProgressBar) getView().findViewById(CashierResource.IdRes.cashier_top_progress);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {

        Uri uri = Uri.parse(url);

        // A return is acted on only while the activity is alive and not finishing. The second test
        // is an exact, case-sensitive prefix match on the whole URL string.
        if (getActivity() != null && !getActivity().isFinishing() && (isPayReturnUri(uri)
                || url.indexOf("http://checkout.example/payreturn/biztpay") == 0)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (!uri.getScheme().equals("cmbnetpay")) {
            view.loadUrl(url);
        }
        // Returning true for every URL keeps the WebView from navigating on its own; loads happen
        // only through loadUrl.
        return true;
    }

    private static boolean isPayReturnUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        // A URI lacking a scheme, host or path is never a return page.
        if (scheme == null || host == null || path == null) {
            return false;
        }
        // Scheme and host are lowered, the path is not: scheme "HTTPS" passes as "https", and path
        // "/payreturn/tenpaywap/done" matches by prefix, but "/PayReturn/tenpaywap" fails.
        scheme = scheme.toLowerCase(Locale.ROOT);
        host = host.toLowerCase(Locale.ROOT);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        // Accepts the checkout host itself or any subdomain of it, split at a dot.
        if (!"checkout.example".equals(host) && !host.endsWith(".checkout.example")) {
            return false;
        }
        return path.startsWith("/payreturn/alipaywap") || path.startsWith("/payreturn/tenpaywap")
                || path.startsWith("/payreturn/yeepaywap") || path.startsWith("/payreturn/ccbcodepay");
    }

    @Override
    public boolean isNotApkUrl(String url) {
        return false;
    }

    /**
     * No location, URL, parameter or title is offered to the base fragment.
     */
    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getParam(String key) {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
