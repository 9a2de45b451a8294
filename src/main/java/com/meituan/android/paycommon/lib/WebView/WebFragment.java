/*
 * Shows one web page from layout paycommon__web_layout, looking up its SafeWebView and progress
 * bar by id on each call. The url, title, location and query parameters come from the inherited
 * payConfig. The page hooks hide the web view while a page loads and show it again when the load
 * finishes, and a load error swaps in a clickable error page. The hasError flag ties these steps
 * together: once it is set, finished loads leave the error page up until a click on it calls
 * reload, which clears the flag. An optional PageListener is told of every page start and finish.
 */
package com.meituan.android.paycommon.lib.WebView;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.WebUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WebFragment extends BaseWebFragment implements View.OnClickListener {
    /**
     * Works like the redirect in SafeWebView: if it is set and accepts a method's id, that call is
     * dispatched to PatchProxy and the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect3;

    private View errorPage;
    /**
     * True from the first load error until reload runs. While it is true, onPageFinishHook leaves
     * the web view hidden and the error page in place.
     */
    private boolean hasError = false;

    /**
     * Optional and public; every call site checks it for null, so leaving it unset only skips the
     * notifications.
     */
    public PageListener listener;

    public interface PageListener {
        void onPageStarted(WebView webView, String url, Bitmap favicon);
        void onPageFinished(WebView webView, String url);
    }

    @Override
    public final View findWebView() {
        // Uses the same lookup as initJsBridge, so it returns null before the view exists.
        return initJsBridge();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[] {view, savedInstanceState}, this, quickRedirect3, false, 1882)) {
            PatchProxy.accessDispatchVoid(new Object[] {view, savedInstanceState}, this, quickRedirect3, false, 1882);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain web_error_page, because the click listener is set on it without
        // a null check. The page starts hidden, so only a load error reveals it.
        errorPage = view.findViewById(R.id.web_error_page);
        errorPage.setOnClickListener(this);
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[] {savedInstanceState}, this, quickRedirect3, false, 1883)) {
            PatchProxy.accessDispatchVoid(new Object[] {savedInstanceState}, this, quickRedirect3, false, 1883);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        WebView webView = initJsBridge();
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            // Every load goes to the network instead of the cache. The null check covers the case
            // where the fragment has no view at this point.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.paycommon__web_layout;
    }

    @Override
    public final boolean shouldOverrideUrl(WebView webView, String url) {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[] {webView, url}, this, quickRedirect3, false, 1884)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {webView, url}, this, quickRedirect3, false, 1884);
        }
        // Every link the page follows is handed to loadPage, and returning true stops the WebView
        // from loading it on its own.
        loadPage(url);
        return true;
    }

    public final WebView initJsBridge() {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1885)) {
            return (WebView) PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1885);
        }
        // getView is null before the view is created and after it is destroyed, so callers such as
        // canGoBack, goBack and reload must handle a null result.
        if (getView() == null) {
            return null;
        }
        // The cast requires the webview id in the layout to be a SafeWebView; a plain WebView
        // there would throw ClassCastException.
        return (SafeWebView) getView().findViewById(R.id.webview);
    }

    @Override
    public final ProgressBar getProgressBar() {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1886)) {
            return (ProgressBar) PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1886);
        }
        if (getView() == null) {
            return null;
        }
        return (ProgressBar) getView().findViewById(R.id.web_view_progress);
    }

    @Override
    public final String getUrl() {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1887)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1887);
        }
        // getUrl, getTitle and getLocation read straight from the inherited payConfig, and
        // getParam passes the key and payConfig to WebUtils.getParam.
        return payConfig.getUrl();
    }

    @Override
    public final String getTitle() {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1888)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1888);
        }
        return payConfig.getTitle();
    }

    @Override
    public final Location getLocation() {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1889)) {
            return (Location) PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1889);
        }
        return payConfig.getLocation();
    }

    @Override
    public final String getParam(String key) {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[] {key}, this, quickRedirect3, false, 1890)) {
            return (String) PatchProxy.accessDispatch(new Object[] {key}, this, quickRedirect3, false, 1890);
        }
        return WebUtils.getParam(key, payConfig);
    }

    public final boolean canGoBack() {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1891)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, 1891);
        }
        WebView webView = initJsBridge();
        // Returns false when the view is gone, so WebViewActivity falls back to its normal back
        // handling.
        return webView != null && webView.canGoBack();
    }

    public final void goBack() {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1892)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect3, false, 1892);
            return;
        }
        WebView webView = initJsBridge();
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public final void onPageStartHook(WebView webView, String url, Bitmap favicon) {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[] {webView, url, favicon}, this, quickRedirect3, false, 1894)) {
            PatchProxy.accessDispatchVoid(new Object[] {webView, url, favicon}, this, quickRedirect3, false, 1894);
            return;
        }
        super.onPageStartHook(webView, url, favicon);
        // INVISIBLE rather than GONE keeps the view's layout space while the new page loads.
        // onPageFinishHook shows it again unless an error was recorded.
        webView.setVisibility(View.INVISIBLE);
        if (listener != null) {
            listener.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public final void onPageFinishHook(WebView webView, String url) {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[] {webView, url}, this, quickRedirect3, false, 1895)) {
            PatchProxy.accessDispatchVoid(new Object[] {webView, url}, this, quickRedirect3, false, 1895);
            return;
        }
        super.onPageFinishHook(webView, url);

        // Example: a load fails, so onReceiveErrorHook sets hasError. If a finish callback follows
        // for the same page, this check keeps the web view hidden and the error page showing.
        if (webView.getVisibility() != View.VISIBLE && !hasError) {
            webView.setVisibility(View.VISIBLE);
            errorPage.setVisibility(View.GONE);
        }
        if (closeButton != null) {
            // The close button is visible only when the page has history to go back to.
            closeButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.onPageFinished(webView, url);
        }
    }

    @Override
    public final void onReceiveErrorHook(WebView webView, int errorCode, String description, String failingUrl) {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[] {webView, errorCode, description, failingUrl}, this,
                quickRedirect3, false, 1896)) {
            PatchProxy.accessDispatchVoid(new Object[] {webView, errorCode, description, failingUrl}, this, quickRedirect3, false, 1896);
            return;
        }
        super.onReceiveErrorHook(webView, errorCode, description, failingUrl);

        // Only the first error while the fragment is visible swaps the views. Later errors before
        // a reload only keep the flag set, and an error while the fragment is not visible sets the
        // flag without showing the error page.
        if (!hasError && isVisible()) {
            errorPage.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
        }

        // 出错状态保持到点击错误页重新加载为止
        hasError = true;
    }

    private void reload() {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, 1893)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect3, false, 1893);
            return;
        }
        WebView webView = initJsBridge();
        if (webView != null) {
            // The reload's page callbacks arrive later, so hasError is already cleared when
            // onPageFinishHook runs. That lets the hook show the web view and hide the error page.
            webView.reload();
        }
        hasError = false;
    }

    @Override
    public final void onClick(View v) {
        if (quickRedirect3 != null && PatchProxy.isSupport(new Object[] {v}, this, quickRedirect3, false, 1897)) {
            PatchProxy.accessDispatchVoid(new Object[] {v}, this, quickRedirect3, false, 1897);
            return;
        }
        // A click on the error page does nothing unless an error is pending.
        if (v == errorPage && hasError) {
            reload();
        }
    }
}
