/*
 * Hosts a WebView inside a support Fragment. The url and title come from the arguments;
 * onActivityCreated then sets up the WebView, its page and chrome clients, a download listener and
 * the JsBridge, and only then loads the first page. Links using a fixed set of app and system
 * schemes are caught and turned into activity launches, and sign-in and share results come back
 * through onActivityResult as new page loads. After each page finishes, a bundled script is
 * injected after a delay, the bridge is rebuilt, and the page is asked which JS handlers it
 * registered, so the back key can go to the page instead of to the WebView history. Subclasses
 * supply the layout, the views and the title display, and may override the hook methods, which do
 * nothing here.
 */
package com.sankuai.android.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.meituan.android.common.performance.WebViewClientAnalyser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.topstar.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must make findWebView return a WebView from the layout given by getLayoutId, because
 * onActivityCreated uses webView without a null check.
 */
public abstract class BaseWebViewFragment extends Fragment implements PageHost {
    /**
     * Read at the top of most methods: when it is non-null and PatchProxy.isSupport accepts the
     * call, the arguments go to PatchProxy.accessDispatch or accessDispatchVoid and the method
     * body is skipped. Each inner class has its own static field of the same name for the same
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared against the lowercased scheme in shouldOverrideUrlLoading. A link with one of these
     * schemes is never loaded by the WebView; it goes to handleSchemeUri instead. Web schemes are
     * not listed, so ordinary links fall through to shouldOverrideUrl.
     */
    private static final List<String> allowedSchemes = new ArrayList<>(Arrays.asList("meituanmovie", "imeituan", "meituanpayment", "tel", "geo", "mailto"));
    /**
     * Last url reported by onPageStarted or onPageFinished. onSaveInstanceState stores it, so a
     * recreated fragment with no url argument can load it again.
     */
    protected String currentUrl;
    /**
     * Replaced each time initJsBridge runs, which is once in onActivityCreated and again after
     * every finished page. A reference a subclass keeps from bindJsBridge can therefore point to
     * an older bridge.
     */
    public JsBridge jsBridge;

    /**
     * Start url from the arguments; onActivityCreated rewrites it through resolveUri before the
     * first load.
     */
    protected String url;
    /**
     * Set by handleSchemeUri for a share request. onActivityResult falls back to it when the
     * returned intent carries no redirectURL.
     */
    protected String redirectUrl;
    /**
     * May be null, and every use checks for that. It is shown on page start and hidden on page
     * finish or at progress 100.
     */
    protected ProgressBar progressBar;
    public WebView webView;
    protected String title;
    /**
     * Private and never set to false in this class, so a non-empty argument title is always shown.
     */
    private boolean updateTitle = true;
    /**
     * True only while the current page has reported a goback handler named jsGoBackHandler. Each
     * getRegisteredJsHandler reply resets it, and handleBackKey reads it.
     */
    private boolean jsGoBackEnabled = false;

    /**
     * Called from initJsBridge each time a new bridge is built: after construction and before
     * closeWebViewHandler is registered. Subclasses therefore register their handlers again after
     * every page finish.
     */
    public abstract void bindJsBridge(final JsBridge jsBridge);

    /**
     * Called in onViewCreated; a null result is allowed.
     */
    public abstract ProgressBar getProgressBar();

    /**
     * Receives the argument title, the WebView title on history updates, and titles reported to
     * ChromeClient; only non-empty titles are passed.
     */
    public abstract void setTitle(String title);

    /**
     * Layout resource that onCreateView inflates without a parent.
     */
    public abstract int getLayoutId();

    /**
     * Called in onViewCreated. The result is cast to WebView, so returning any other view type
     * throws ClassCastException there.
     */
    public abstract View findWebView();

    /**
     * Runs in onActivityCreated after the WebView settings and clients are in place, but before
     * the bridge exists and before any page loads.
     */
    public abstract void initView();


    /**
     * Only reads the url and title arguments. Missing arguments leave both null, which later skips
     * the argument-driven load and the title update.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5008)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5008);
        } else {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                url = getArguments().getString("url");
                title = getArguments().getString("title");
            }
        }
    }

    /**
     * Runs after onCreateView has inflated the layout, so the subclass finders can search inside
     * it. Both fields must be set before onActivityCreated uses them.
     */
    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5009)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5009);
        } else {
            super.onViewCreated(view, savedInstanceState);
            progressBar = getProgressBar();
            webView = (WebView) findWebView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5010)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5010);
        } else {
            // With a null parent, the layout parameters on the root element of the layout are not
            // applied.
            return inflater.inflate(getLayoutId(), null);
        }
    }


    /**
     * The steps run in a fixed order: settings, clients and the download listener first, then
     * initView and the bridge, and only then the first load. That way the clients and the bridge
     * are ready for that load's callbacks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5011)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5011);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        //禁止水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //对要打开网页的设置
        webView.getSettings().setJavaScriptEnabled(true);
        //打开数据库
        webView.getSettings().setDatabaseEnabled(true);
        // 打开DomStorage
        webView.getSettings().setDomStorageEnabled(true);
        // 打开GPS
        webView.getSettings().setGeolocationEnabled(true);

        //设置WebChromeClient类
        webView.setWebChromeClient(new ChromeClient());
        //设置WebViewClient类
        webView.setWebViewClient(new WebClient());

        //处理网页中的下载事件
        webView.setDownloadListener(new DownloadListenerImpl());


        initView();
        initJsBridge();

        //解析动作
        if (!TextUtils.isEmpty(url)) {
            // Any exception from parsing or resolving is only printed, and url keeps its previous
            // value, which is then loaded as it is.
            try {
                Uri uri = Uri.parse(url);
                url = resolveUri(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If resolveUri returned an empty string, loadPage ignores it and nothing loads.
            loadPage(url);
        } else if (savedInstanceState != null) {
            loadPage(savedInstanceState.getString("url"));
        }

        if (!TextUtils.isEmpty(title) && updateTitle) {
            setTitle(title);
        }


    }

    /**
     * Builds a bridge over the current webView with a handler that ignores messages, lets the
     * subclass bind it, then registers closeWebViewHandler. That handler finishes the activity
     * whatever data arrives and never answers the callback.
     */
    private void initJsBridge() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5013)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5013);
        } else {
            jsBridge = new JsBridge(getActivity(), webView, new NoOpJsHandler());
            bindJsBridge(jsBridge);
            jsBridge.registerHandler("closeWebViewHandler", new JsBridge.MessageHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handle(String data, JsBridge.ResponseCallback callback) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data, callback}, this, changeQuickRedirect, false, 5030)) {
                        PatchProxy.accessDispatchVoid(new Object[]{data, callback}, this, changeQuickRedirect, false, 5030);
                    } else {
                        closeActivity();
                    }
                }
            });
        }
    }

    /**
     * Looks only at the last path segment, ignoring case. A url ending in App.APK gives false. A
     * url with no path segment, or with .apk only in its query, gives true.
     */
    public boolean isNotApkUrl(String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 5015)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 5015);
        } else {
            String lastPathSegment = Uri.parse(url).getLastPathSegment();
            return null == lastPathSegment || !lastPathSegment.toLowerCase().endsWith(".apk");
        }
    }

    /**
     * Unwraps the one wrapper scheme it checks: the real page comes from its url query parameter,
     * and non-empty ieic and msid values are copied onto it. For example, a wrapper carrying
     * url=page and msid=7 resolves to page?msid=7. A wrapper without url yields an empty string;
     * any other uri comes back as its string form.
     */
    private String resolveUri(Uri uri) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 5012)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 5012);
        } else if (uri == null) {
            return "";
        } else if (TextUtils.equals("imeituan", uri.getScheme().toLowerCase())) {
            String scheme = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(scheme)) {
                return "";
            }
            Uri.Builder builder = Uri.parse(scheme).buildUpon();

            if (!TextUtils.isEmpty(uri.getQueryParameter("ieic"))) {
                builder.appendQueryParameter("ieic", uri.getQueryParameter("ieic"));
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("msid"))) {
                builder.appendQueryParameter("msid", uri.getQueryParameter("msid"));
            }
            return builder.toString();
        } else {
            return uri.buildUpon().toString();
        }

    }

    // Non-apk urls get the common query parameters appended before loading
    private String buildLoadUrl(String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 5016)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 5016);
        }
        return isNotApkUrl(url) ? new HandlerEntry(url, this).getUrl() : url;
    }

    /**
     * Null or empty urls are ignored. The load is posted to the WebView's message queue instead of
     * running directly, so it happens after the current callback returns. buildLoadUrl decorates
     * the url only when the runnable runs.
     */
    public final void loadPage(final String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 5017)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, changeQuickRedirect, false, 5017);
        } else if (!TextUtils.isEmpty(url)) {
            webView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5027)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5027);
                    } else {
                        // webView is read again when the runnable runs, not when it was posted.
                        if (webView != null) {
                            webView.loadUrl(buildLoadUrl(url));
                        }
                    }
                }
            });
        }
    }


    /**
     * Fallback for links whose scheme is not in allowedSchemes, or whose handling threw. Returning
     * false lets the WebView load the url itself; returning true stops it.
     */
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;

    }

    /**
     * Called after currentUrl is set and the progress bar is shown.
     */
    public void onPageStartHook(WebView view, String url, Bitmap favicon) {

    }

    /**
     * Called after the progress bar is hidden, and before the title script and the bridge work for
     * the finished page.
     */
    public void onPageFinishHook(WebView view, String url) {

    }

    /**
     * Called after the analyser has recorded the failing url and error code.
     */
    public void onReceiveErrorHook(WebView view, int errorCode, String description, String failingUrl) {

    }

    /**
     * Static, so the call in WebClient always binds to this method, whatever the subclass.
     */
    protected static void handleSslError() {
    }

    private final class WebClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Run as a javascript: url on each finished page; it passes the text of the page's first
         * title element to window.Android.showTitle.
         */
        private static final String JAVASCRIPT_BRIDGE_METHOD_NAME = "javascript:window.Android.showTitle(document.getElementsByTagName('title')[0].innerText);";

        /**
         * Shared by every WebClient instance. It is told about url starts, finishes and errors
         * before the PatchProxy check, so those are recorded even when the body is skipped.
         */
        private static WebViewClientAnalyser analyser = new WebViewClientAnalyser();

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            analyser.onPageStarted(url);
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 5001)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 5001);
            } else {
                super.shouldOverrideUrlLoading(view, url);

                try {
                    Uri uri = Uri.parse(url);
                    // The scheme is lowercased before the lookup, so TEL: matches tel. An empty or
                    // missing scheme goes straight to the hook.
                    if (!TextUtils.isEmpty(uri.getScheme()) && allowedSchemes.contains(uri.getScheme().toLowerCase())) {
                        handleSchemeUri(uri);
                    } else {
                        return shouldOverrideUrl(view, url);
                    }
                } catch (Exception e) {
                    // Also reached when handleSchemeUri throws, for instance when no activity
                    // handles the intent, so the hook decides whether the WebView tries the url.
                    return shouldOverrideUrl(view, url);
                }
                // Handled scheme links are consumed, and the WebView does not navigate to them.
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            analyser.onPageStarted(url);
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 5002)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 5002);
            } else {
                super.onPageStarted(view, url, favicon);
                // Stored on start as well as on finish, so state saved in the middle of a load
                // keeps the page being loaded.
                currentUrl = url;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                onPageStartHook(view, url, favicon);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, url, isReload}, this, changeQuickRedirect, false, 5003)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, url, isReload}, this, changeQuickRedirect, false, 5003);
            } else {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Uses the title of the WebView passed in. isAdded keeps the subclass setTitle
                // from running on a detached fragment.
                if (isAdded() && null != webView && !TextUtils.isEmpty(view.getTitle())) {
                    setTitle(view.getTitle());
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            analyser.onPageFinished(url);
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 5004)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, url}, this, changeQuickRedirect, false, 5004);
            } else {

                super.onPageFinished(view, url);
                // Updated again here because redirects can make the finished url differ from the
                // one that started.
                currentUrl = url;
                hideProgressBar();
                onPageFinishHook(view, url);

                // The title script runs at once. The bridge script below waits 300 ms on a Handler
                // created in this callback, which needs a thread with a Looper, as the
                // WebViewClient callback thread has.
                view.loadUrl(JAVASCRIPT_BRIDGE_METHOD_NAME);
                // Inject the bridge script 300 ms after the page finished loading
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4978)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4978);
                            return;
                        }
                        // Skips the injection when the fragment has no activity, or its activity
                        // is finishing, since both the resources and the bridge need it.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // 注入新的JavaScript 脚本
                        final InputStream bridgeScript = getActivity().getResources().openRawResource(R.raw.webview_javascript_bridge);
                        // readStream returns an empty string on failure, which still produces a
                        // bare javascript: load.
                        String scriptPayload = readStream(bridgeScript);
                        webView.loadUrl("javascript:" + scriptPayload);
                        // The new bridge is built only after the script has been sent, so its
                        // handlers are registered again for the new page.
                        initJsBridge();

                    }
                }, 300);

                // Sent at once on the bridge that exists now, before the delayed injection above
                // has run.
                jsBridge.sendWithCallback("getRegisteredJsHandler", null, new JsBridge.ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(String data) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 4985)) {
                            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 4985);
                        } else {
                            // Reset first, so a reply with no data, no goback key or bad JSON
                            // leaves page-side back handling off. For example,
                            // {"goback":"jsGoBackHandler"} turns it on, while {"goback":"other"}
                            // does not.
                            jsGoBackEnabled = false;
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    if (jsonObject.has("goback")) {
                                        String jsGoBackHandler = jsonObject.getString("goback");
                                        jsGoBackEnabled = "jsGoBackHandler".equals(jsGoBackHandler);
                                    }
                                } catch (JSONException e) {

                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            analyser.onReceivedError(failingUrl, errorCode);
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 5005)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 5005);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
                onReceiveErrorHook(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 5006)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 5006);
            } else {
                // The default WebViewClient implementation cancels the load, so a page with a
                // certificate error is not shown; handleSslError adds nothing to that.
                super.onReceivedSslError(view, handler, error);
                handleSslError();
            }
        }
    }

    /**
     * Stores currentUrl, which is null before any page has started. A null or empty value later
     * reaches loadPage and is ignored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 5019)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, changeQuickRedirect, false, 5019);
        } else {
            super.onSaveInstanceState(outState);
            outState.putString("url", currentUrl);
        }
    }

    private final class ChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, newProgress}, this, changeQuickRedirect, false, 4979)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, newProgress}, this, changeQuickRedirect, false, 4979);
            } else {
                // The bar is made visible in onPageStarted; here it only gets its value. At 100 it
                // is hidden, even if onPageFinished has not fired yet.
                if (newProgress == 100) {
                    hideProgressBar();
                } else {
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, title}, this, changeQuickRedirect, false, 4980)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, title}, this, changeQuickRedirect, false, 4980);
            } else {
                super.onReceivedTitle(view, title);
                // isAdded keeps setTitle from running after the fragment has been detached, even
                // though the WebView may still report titles.
                if (isAdded()) {
                    if (!TextUtils.isEmpty(title)) {
                        setTitle(title);
                    }
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 4981)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 4981);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(R.string.webview_dialog_title_tips);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4999)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4999);
                                } else {
                                    result.confirm();
                                }
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                try {
                    builder.show();
                } catch (Exception e) {

                }
                return true;
            }
        }

        /**
         * OK confirms and the neutral Cancel button cancels, which the page sees as true or false
         * from confirm(). The non-cancelable dialog makes one of the two buttons the only way out.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 4982)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 4982);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(R.string.webview_dialog_title_tips);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4976)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4976);
                                } else {
                                    result.confirm();
                                }
                            }
                        });
                builder.setNeutralButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4977)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4977);
                                } else {
                                    result.cancel();
                                }
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                try {
                    builder.show();
                } catch (Exception e) {

                }
                return true;
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, final String message, final String defaultValue, final JsPromptResult result) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 4983)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 4983);
            } else {
                BaseWebViewFragment.isJsPromptHandled();
                if (jsBridge != null && jsBridge.dispatchMessage(message)) {
                    result.confirm();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle(R.string.webview_dialog_title_tips);
                    builder.setMessage(message);
                    final EditText input = new EditText(view.getContext());
                    input.setText(defaultValue);
                    builder.setView(input);
                    builder.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 5029)) {
                                        PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 5029);
                                    } else {
                                        result.confirm(input.getText()
                                                .toString());
                                    }
                                }
                            });
                    builder.setNeutralButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4984)) {
                                        PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4984);
                                    } else {
                                        result.cancel();
                                    }
                                }
                            });
                    builder.setCancelable(false);
                    builder.create();
                    try {
                        builder.show();
                    } catch (Exception e) {

                    }
                }
                return true;
            }
        }
    }

    /**
     * Hands every download to whatever activity can view the url, ignoring user agent,
     * disposition, mime type and length. If no such activity exists, the error is only printed and
     * nothing is downloaded.
     */
    private final class DownloadListenerImpl implements DownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url, userAgent, contentDisposition, mimetype, contentLength}, this, changeQuickRedirect, false, 4975)) {
                PatchProxy.accessDispatchVoid(new Object[]{url, userAgent, contentDisposition, mimetype, contentLength}, this, changeQuickRedirect, false, 4975);
            } else {
                Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected final void hideProgressBar() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5020)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5020);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    protected static boolean isJsPromptHandled() {
        return false;
    }

    /**
     * Matches on the path only, with or without a trailing slash, whatever the allowed scheme.
     * /signin and /share start activities for results under request codes 1 and 2, which
     * onActivityResult reads; /back closes the activity. Anything else is opened with
     * startActivity, which throws ActivityNotFoundException when nothing handles it.
     */
    protected final void handleSchemeUri(Uri uri) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 5021)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri}, this, changeQuickRedirect, false, 5021);
        } else if ("/signin".equals(uri.getPath()) || "/signin/".equals(uri.getPath())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivityForResult(intent, 1);
        } else if ("/share".equals(uri.getPath()) || "/share/".equals(uri.getPath())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Saved before launching, so onActivityResult can fall back to it when the share
            // result carries no redirectURL.
            redirectUrl = uri.getQueryParameter("redirectURL");
            startActivityForResult(intent, 2);
        } else if ("/back".equals(uri.getPath()) || "/back/".equals(uri.getPath())) {
            closeActivity();
        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5022)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5022);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 1: {
                    // Sign-in loads a page only for RESULT_OK with a non-empty redirectURL;
                    // otherwise the current page stays.
                    if (resultCode == Activity.RESULT_OK) {
                        if (null != data && null != data.getData() && !TextUtils.isEmpty(data.getData().getQueryParameter("redirectURL"))) {
                            loadPage(data.getData().getQueryParameter("redirectURL"));
                        }
                    }
                }
                break;
                case 2: {
                    // Prefers the redirectURL in the returned intent over the one saved by
                    // handleSchemeUri. If both are empty, nothing loads.
                    String shareRedirect = (null != data && null != data.getData() && !TextUtils.isEmpty(data.getData().getQueryParameter("redirectURL"))) ? data.getData().getQueryParameter("redirectURL") : redirectUrl;
                    if (!TextUtils.isEmpty(shareRedirect)) {
                        Uri.Builder builder = Uri.parse(shareRedirect).buildUpon();
                        // Any result other than RESULT_OK, including a cancel, appends
                        // shareSuccessfully=0. For example, redirect page?a=1 with RESULT_OK
                        // becomes page?a=1&shareSuccessfully=1.
                        if (resultCode == Activity.RESULT_OK) {
                            builder.appendQueryParameter("shareSuccessfully", "1");
                        } else {
                            builder.appendQueryParameter("shareSuccessfully", "0");
                        }
                        loadPage(builder.toString());
                    }
                }
                break;
            }
        }
    }

    /**
     * The \A delimiter matches only at the start of the input, so one next() call returns the
     * whole stream, and an empty stream gives an empty string. Scanner keeps read errors to itself
     * instead of throwing them, so the catch covers the close call.
     */
    private String readStream(InputStream in) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 5023)) {
            return (String) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 5023);
        }
        String result = "";
        try {
            java.util.Scanner s = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            result = s.hasNext() ? s.next() : "";
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Passed to the JsBridge constructor in initJsBridge; it ignores the data and never calls the
     * callback.
     */
    final class NoOpJsHandler implements JsBridge.MessageHandler {

        @Override
        public void handle(String data, JsBridge.ResponseCallback callback) {

        }
    }

    /**
     * Handles only KEYCODE_BACK. If the page registered a goback handler, the press goes to it.
     * Otherwise the WebView steps back through its history, and with no history the activity is
     * finished. In that last case false is still returned, so the caller may also act on the key.
     */
    public final boolean handleBackKey(int keyCode, KeyEvent keyEvent) {
        boolean hasHandled = false;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 5024)) {
            hasHandled = (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 5024);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (jsGoBackEnabled) {
                    jsBridge.sendWithCallback("jsGoBackHandler", "", null);
                    hasHandled = true;
                } else {
                    if ((null != webView) && webView.canGoBack()) {
                        webView.goBack();
                        hasHandled = true;
                    } else {
                        closeActivity();
                    }
                }
            }
        }
        return hasHandled;
    }

    /**
     * isAdded guards getActivity, which returns null once the fragment is detached, so a late
     * close request does nothing.
     */
    private void closeActivity() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5026)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5026);
        } else {
            if (isAdded()) {
                getActivity().finish();
            }
        }
    }
}
