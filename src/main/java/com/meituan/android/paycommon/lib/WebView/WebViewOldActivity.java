/*
 * Shows a web page inside a one-fragment activity. The activity reads a "url" extra, appends a
 * query parameter and passes the result to an embedded fragment. The fragment builds a
 * SafeWebView, enables JavaScript, installs its clients and then loads the URL. Back presses go to
 * the fragment first, so they step back through web history before the activity closes. Page
 * titles become the activity title, and page start, finish and error events go to an analyser.
 * Most methods first check the static quickRedirect hook, and when PatchProxy supports that
 * method's id, they hand the call to it and skip their own body.
 */
package com.meituan.android.paycommon.lib.WebView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.android.common.performance.WebViewClientAnalyser;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewOldActivity extends PayBaseActivity {
    /**
     * A static patch hook. While it is null, each guarded method runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private String urlSuffix = "f=android";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] {savedInstanceState}, this, quickRedirect, false, 1915)) {
            PatchProxy.accessDispatchVoid(new Object[] {savedInstanceState}, this, quickRedirect, false, 1915);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycommon__activity_base_fragment);

        // The fragment is added only on first creation. On recreation the fragment manager
        // restores the existing fragment, and adding another would put two in the container.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String url = intent.getStringExtra("url");

            Fragment fragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            // A null or empty URL is passed on unchanged, so the suffix is never attached to a
            // missing address.
            bundle.putString("url", TextUtils.isEmpty(url) ? url : url + (url.contains("?") ? "&" : "?") + urlSuffix);
            fragment.setArguments(bundle);

            // The fragment goes into R.id.content, which is where onKeyDown looks it up later.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] {keyCode, event}, this, quickRedirect, false, 1916)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {keyCode, event}, this, quickRedirect, false, 1916);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment in R.id.content is cast to WebViewFragment, since that is the type
            // added in onCreate.
            WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            // When the page has history, the press moves back one page and is consumed by
            // returning true. Otherwise the default handling runs, which normally finishes the
            // activity.
            if (fragment.canGoBack()) {
                fragment.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final class WebViewFragment extends BasePayFragment {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * This field is set in onCreateView and used by the later lifecycle callbacks. It stays
         * null until the view exists, which is why canGoBack and goBack check for it.
         */
        WebView webView;
        private String url;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[] {savedInstanceState}, this, quickRedirect, false, 1920)) {
                PatchProxy.accessDispatchVoid(new Object[] {savedInstanceState}, this, quickRedirect, false, 1920);
                return;
            }
            super.onCreate(savedInstanceState);
            // This reads the URL, with its suffix, from the arguments bundle the activity attached
            // before adding the fragment.
            url = getArguments().getString("url");
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[] {inflater, container, savedInstanceState}, this, quickRedirect, false, 1921)) {
                return (View) PatchProxy.accessDispatch(new Object[] {inflater, container, savedInstanceState}, this, quickRedirect, false, 1921);
            }
            // The web view is the fragment's whole view, so the inflater and container are not
            // used.
            webView = new SafeWebView(getActivity());
            return webView;
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[] {view, savedInstanceState}, this, quickRedirect, false, 1922)) {
                PatchProxy.accessDispatchVoid(new Object[] {view, savedInstanceState}, this, quickRedirect, false, 1922);
                return;
            }
            super.onViewCreated(view, savedInstanceState);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect quickRedirect;

                // A single analyser instance is shared by every client of this anonymous class,
                // across all fragment instances.
                private static WebViewClientAnalyser analyser = new WebViewClientAnalyser();

                @Override
                public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The navigation is reported before the patch check, so it is counted even
                    // when the call is dispatched to the hook.
                    analyser.onPageStarted(url);
                    if (quickRedirect != null && PatchProxy.isSupport(new Object[] {view, url}, this, quickRedirect, false, 1935)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[] {view, url}, this, quickRedirect, false, 1935);
                    }
                    // Every navigated URL is loaded in this same web view, and returning true
                    // tells the web view the load was handled here. This keeps link taps inside
                    // the fragment.
                    webView.loadUrl(url);
                    return true;
                }

                @Override
                public final void onPageFinished(WebView view, String url) {
                    analyser.onPageFinished(url);
                    super.onPageFinished(view, url);
                }

                @Override
                public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                    analyser.onPageStarted(url);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    analyser.onReceivedError(failingUrl, errorCode);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onReceivedTitle(WebView view, String title) {
                    if (quickRedirect != null && PatchProxy.isSupport(new Object[] {view, title}, this, quickRedirect, false, 1914)) {
                        PatchProxy.accessDispatchVoid(new Object[] {view, title}, this, quickRedirect, false, 1914);
                        return;
                    }
                    super.onReceivedTitle(view, title);
                    // Empty titles are ignored. The title is also skipped once the fragment has no
                    // activity, because this callback can arrive after detaching.
                    if (!TextUtils.isEmpty(title) && getActivity() != null) {
                        getActivity().setTitle(title);
                    }
                }
            });
        }

        @Override
        public final void onActivityCreated(Bundle savedInstanceState) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[] {savedInstanceState}, this, quickRedirect, false, 1923)) {
                PatchProxy.accessDispatchVoid(new Object[] {savedInstanceState}, this, quickRedirect, false, 1923);
                return;
            }
            super.onActivityCreated(savedInstanceState);

            // Loading waits until this point, after onViewCreated has installed the settings and
            // both clients, so the first page already goes through them.
            webView.loadUrl(url);
        }

        public final boolean canGoBack() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1924)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1924);
            }
            // Returns false while no web view exists, so the activity then falls through to the
            // default back handling.
            return webView != null && webView.canGoBack();
        }

        public final void goBack() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1925)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 1925);
                return;
            }
            // Does nothing when the view has not been created.
            if (webView != null) {
                webView.goBack();
            }
        }
    }
}
