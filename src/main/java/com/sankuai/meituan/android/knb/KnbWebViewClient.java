/*
 * A WebViewClient that routes page events to a KnbWebHost. It rewrites or intercepts navigation
 * depending on the host's scheme, permission and white-list checks. While pages load it tracks the
 * URL being loaded, so the host hears about a page that was left before it finished. After each
 * finish it injects the JavaScript bridge 300 ms later. When the host's AB test key equals its
 * strategy, it reports load timings and error codes through reportPerformance.
 */
package com.sankuai.meituan.android.knb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.dianping.titans.client.TitansWebViewClient;
import com.dianping.titans.js.JsHostView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.client.KnbWebHost;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class KnbWebViewClient extends TitansWebViewClient {
    public static ChangeQuickRedirect quickRedirect;
    private KnbWebHost client;
    /**
     * Set by the first onPageStarted and cleared in onPageFinished, so a start that is not first
     * means an earlier page never finished.
     */
    private String lastUrl;
    /**
     * Set by onReceivedError and consumed by the next onPageFinished, which uses it to choose
     * progress 0 over 8.
     */
    private boolean hasError;
    private long pageStartTime = 0;
    /**
     * Set when an error was already reported, so the next finish skips its 200 report. It is
     * cleared only when the AB check passes.
     */
    private boolean sslErrorOccurred;

    KnbWebViewClient(JsHostView view) {
        super(view);
    }

    KnbWebViewClient(JsHostView view, KnbWebHost client) {
        this(view);
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view,url}, this, quickRedirect, false, 9005)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this,
                    quickRedirect, false, 9005);
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        // When the host accepts the URL here, the load is consumed and none of the later checks
        // run.
        if (client.isJsAllowed(url)) {
            return true;
        }
        final Uri uri = Uri.parse(url);
        if (!TextUtils.isEmpty(uri.getScheme())) {
            // Schemes are lowercased before each check, so "HTTP" is tested as "http".
            if (client.shouldHandleUrl(uri.getScheme().toLowerCase())) {
                client.loadUri(uri);
                return true;
            }
            // Both the scheme permission and the white list must pass. The page then loads the URL
            // itself (setCurrentUrl), instead of the WebView.
            if (client.hasPermission(uri.getScheme().toLowerCase()) && client.isWhiteListed(url)) {
                client.onJsCallback(url);
                return true;
            }

            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }

        }

        // Returning false lets the WebView load the URL itself. This is also the result for a URL
        // that has no scheme.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favico) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view,url,favico}, this, quickRedirect, false, 9006)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, url, favico}, this,
                    quickRedirect, false, 9006);
            return;
        }
        super.onPageStarted(view, url, favico);
        client.onReceivedIcon(url, favico);
        client.setRefreshing(false);
        client.onPageStart();
        client.setUrl(url);
        pageStartTime = System.currentTimeMillis();
        // Example: A starts and sets lastUrl=A; a redirect to B then calls onPageLoading(A) and
        // sets lastUrl=B. A second start of the same URL changes nothing.
        if (TextUtils.isEmpty(lastUrl)) {
            lastUrl = url;
        } else if (!TextUtils.isEmpty(lastUrl)
                && !TextUtils.equals(lastUrl, url)) {
            client.onPageLoading(lastUrl);
            lastUrl = url;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view,url}, this, quickRedirect, false, 9007)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, url}, this,
                    quickRedirect, false, 9007);
            return;
        }
        super.onPageFinished(view, url);
        client.onPageLoaded(url);
        // The delayed task runs on the thread that called onPageFinished. Because the page may be
        // gone by then, it checks the activity and WebView again before it injects anything.
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {
                if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8625)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this,
                            quickRedirect, false, 8625);
                    return;
                }
                if (client.getActivity() != null && !client.getActivity().isFinishing() && client.getWebView() != null) {
                    String bridgeJS = readStream(client.getActivity()
                            .getResources()
                            .openRawResource(
                                    KnbResourceIds.raw.knb_webview_javascript_bridge));
                    client.getWebView().loadUrl(
                            "javascript:" + bridgeJS);

                    // With isHostReady returning false, the eruda script and its init call are not
                    // loaded.
                    if (KnbManager.isHostReady()) {
                        String erudaJS = readStream(client.getActivity()
                                .getResources()
                                .openRawResource(
                                        KnbResourceIds.raw.knb_eruda));
                        client.getWebView().loadUrl(
                                "javascript:" + erudaJS);
                        client.getWebView().loadUrl("javascript:eruda.init();");
                    }
                }
            }

        }, 300);
        client.onJsDialogCallback(url);
        if (URLUtil.isValidUrl(url)) {
            // Only a URL that URLUtil accepts updates the progress and clears hasError; for other
            // URLs the flag carries over.
            client.setProgress(hasError ? 0 : 8);
            hasError = false;
        }

        // When the AB check passes, elapsed time is measured in milliseconds from the last
        // onPageStarted. A finish after a reported error sends nothing and resets the flag.
        if (client.getAbTestKey().equals(client.getAbStrategy())) {
            if (!sslErrorOccurred) {
                client.reportPerformance(url, 200, (int)(System.currentTimeMillis() - pageStartTime));
            }
            sslErrorOccurred = false;
        }

        // If the finished URL differs from the one that last started, for example after B started
        // and A finishes, onPageLoading gets the finished URL. lastUrl is then reset, so the next
        // start counts as a first start.
        if (!TextUtils.isEmpty(lastUrl) && !TextUtils.equals(url, lastUrl)) {
            client.onPageLoading(url);
        }
        lastUrl = null;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view,errorCode,description,failingUrl}, this, quickRedirect, false, 9008)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, errorCode, description, failingUrl}, this,
                    quickRedirect, false, 9008);
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);

        client.onReceivedError(errorCode, description, failingUrl);

        client.setProgress(0);
        hasError = true;
        client.onPageClosed(failingUrl);

        if (client.getAbTestKey().equals(client.getAbStrategy())) {
            // WebView error codes are negative, so for example ERROR_HOST_LOOKUP (-2) is reported
            // as -602.
            client.reportPerformance(failingUrl, errorCode - 600, (int)(System.currentTimeMillis() - pageStartTime));
            sslErrorOccurred = true;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view,handler,error}, this, quickRedirect, false, 9009)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, handler, error}, this,
                    quickRedirect, false, 9009);
            return;
        }
        if (client.getAbTestKey().equals(client.getAbStrategy())) {
            // Primary SSL error codes are small non-negative numbers, so SSL_UNTRUSTED (3) is
            // reported as -696. These values do not overlap with the load-error range.
            client.reportPerformance(error.getUrl(), error.getPrimaryError() - 699, (int)(System.currentTimeMillis() - pageStartTime));
            sslErrorOccurred = true;
        }
        // The load is cancelled before the host is told, so the host receives a handler that has
        // already been cancelled.
        handler.cancel();
        client.onReceivedSslError(handler, error);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view,url,new Boolean(isReload)}, this, quickRedirect, false, 9010)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, url,
                    new Boolean(isReload)}, this, quickRedirect, false, 9010);
            return;
        }
        super.doUpdateVisitedHistory(view, url, isReload);
        client.onPageFinish(view.getTitle());
    }

    private static String readStream(InputStream is) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{is}, null, quickRedirect, true, 9011)) {
            return (String) PatchProxy.accessDispatch(new Object[]{is}, null,
                    quickRedirect, true, 9011);
        }
        try {
            // The "\\A" delimiter makes Scanner return the whole stream as one token; an empty
            // stream gives "". If close throws, the text already read is dropped and "" is
            // returned.
            Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            String result = s.hasNext() ? s.next() : "";
            is.close();
            return result;
        } catch (IOException e) {
        }

        return "";
    }

}
