/*
 * Wraps a web page for an Activity. create picks one of three concrete subclasses by CompactMode,
 * and subclasses supply view creation and lifecycle handling. The base class answers JsHostView
 * queries from the activity, its own view fields and KnbManager.appInfo. Most non-abstract methods
 * first ask PatchProxy whether quickRedirect takes the call, and if so they return its dispatched
 * result instead of running their own body. Page hooks such as onPageStarted2, shouldInterceptUrl,
 * transformUrl and loadUrl are empty or pass-through here, so their behavior comes from
 * subclasses.
 */
package com.sankuai.meituan.android.knb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.js.JsHostView;
import com.dianping.titans.js.jshandler.JsHandlerHost;
import com.dianping.titans.pulltorefresh.PullToRefreshBase;
import com.dianping.titans.pulltorefresh.PullToRefreshWebView;
import com.dianping.titans.ui.TitleBarStyle;
import com.dianping.titans.ui.WebEventListener;
import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titansadapter.TitansAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.PageModes.CompactMode;
import com.sankuai.meituan.android.knb.listener.TextSupplier;
import com.sankuai.meituan.android.knb.listener.TitleSupplier;
import com.sankuai.meituan.android.knb.listener.IntentSupplier;
import com.sankuai.meituan.android.knb.listener.FlagProvider;
import com.sankuai.meituan.android.knb.listener.LoadingViewProvider;
import com.sankuai.meituan.android.knb.listener.KnbListenerMarker;
import com.sankuai.meituan.android.knb.listener.KnbListenerTag;
import com.sankuai.meituan.android.knb.listener.ProgressListener;
import com.sankuai.meituan.android.knb.listener.TitleListener;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Serves as the JsHostView for a page and also receives pull-to-refresh callbacks and web events;
 * the concrete page type decides how views are built and how the lifecycle methods react.
 */
public abstract class BaseWebFragment implements JsHostView, PullToRefreshBase.OnRefreshListener<WebView>, WebEventListener {
    /**
     * Static and shared by all instances: when set, each method that checks it passes its
     * arguments and its own integer id to PatchProxy, and a supported id replaces that method's
     * body.
     */
    public static ChangeQuickRedirect quickRedirect;
    @Deprecated
    TextSupplier pageLoadListener;
    @Deprecated
    KnbListenerMarker webViewListener;
    TitleListener titleListener;
    ProgressListener progressListener;
    KnbListenerTag errorListener;
    LoadingViewProvider loadListener;
    TitleSupplier backListener;
    protected Activity activity;
    protected BaseTitleBar loadingView;
    protected String title;
    protected Bundle bundle;
    protected boolean loaded;
    protected ImageView placeholderImage;
    protected TitleBarStyle titleBar;
    protected TitleBarStyle toolbar;
    protected PullToRefreshWebView refreshWebView;
    protected WebView webView;
    protected View contentView;
    protected TextView titleView;
    protected FrameLayout videoContainer;
    protected String url;
    protected boolean paused;
    protected boolean destroyed;
    @Deprecated
    FlagProvider pageListener;
    @Deprecated
    IntentSupplier scrollListener;
    protected FrameLayout container;
    /**
     * Mode value for loadUrl; setStatus passes the literal 0, which equals this field.
     */
    final int loadMode = 0;
    /**
     * Mode value 1 for loadUrl, distinct from loadMode.
     */
    final int reloadMode = 1;
    protected boolean keepAlive = false;
    /**
     * Both maps are final, so the instances stay fixed for the fragment's life and can only be
     * filled or cleared.
     */
    protected final HashMap<String, JsHandlerHost> jsHandlers = new HashMap<>();
    protected final HashMap<String, JsHandlerHost> pendingHandlers = new HashMap<>();
    protected KnbChromeClient hostDelegate;
    protected LinearLayout contentLayout;

    /**
     * Package-private, so subclasses must live in this package and outside callers obtain pages
     * through create.
     */
    BaseWebFragment() {
    }

    /**
     * The page for the compact mode: Titans alone, Titans with the MTNB bridge, or Titans with the
     * MTNB bridge and WebViewJavascriptBridge.
     */
    static BaseWebFragment create(Activity activity, CompactMode mode) {
        // Checked in order: COMPACT_JSB_INCLUDING first, then COMPACT_MTNB_INCLUDING.
        if (mode == CompactMode.COMPACT_JSB_INCLUDING) {
            return new KnbWebActivityDelegate(activity);
        }
        if (mode == CompactMode.COMPACT_MTNB_INCLUDING) {
            return new KnbBaseDelegate(activity);
        }
        // Any other mode, including null (enum values are compared with ==), yields the
        // Titans-only page.
        return new TitansWebFragment(activity);
    }

    protected abstract void initViews();

    protected abstract void onResume2();

    protected abstract void onPause();

    protected abstract void onDestroyView();

    protected abstract void onDestroy();

    protected abstract void onDetach();

    protected abstract void setArguments(Bundle arguments);

    protected abstract void onRestoreState(Bundle bundle);

    protected abstract View createView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    protected abstract void onViewCreated(View view);

    protected abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    protected abstract void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Returns the host app's versionName from the PackageManager rather than a page address.
     */
    @Override
    public final String getUrl() {
        String versionName;
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9044)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9044);
        }
        // Without an activity there is no PackageManager to ask, so the result is empty.
        if (this.activity == null) {
            return "";
        }
        PackageInfo info = null;
        try {
            info = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // info stays null when the lookup threw NameNotFoundException, which is swallowed, and the
        // result then falls back to "".
        if (info != null) {
            versionName = info.versionName;
        } else {
            versionName = "";
        }
        return versionName;
    }

    @Override
    public final TextView getTitleTextView() {
        return this.titleView;
    }

    /**
     * Returns the title field.
     */
    @Override
    public final String getMethodName() {
        return this.title;
    }

    /**
     * Returns the host package name, or "" when no activity is attached.
     */
    @Override
    public final String getCallbackId() {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9045)) ? this.activity == null ? "" : this.activity.getPackageName() : (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9045);
    }

    @Override
    public final String getSource() {
        return this.url;
    }

    @Override
    public final FrameLayout getContentContainer() {
        return this.container;
    }

    @Override
    public final LinearLayout getRootLayout() {
        return this.contentLayout;
    }

    @Override
    public final int getProgress() {
        // Progress of this page's web view (0 before it exists).
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9046)) ? (webView == null ? 0 : webView.getProgress()) : ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9046)).intValue();
    }

    @Override
    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * Whether the uri is supported is decided entirely by TitansAdapter.isUrlAllowed.
     */
    @Override
    public final boolean isSupported(String uri) {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[]{uri}, this, quickRedirect, false, 9047)) ? TitansAdapter.isUrlAllowed(uri) : ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, quickRedirect, false, 9047)).booleanValue();
    }

    /**
     * Reports true whenever an activity is attached and not finishing; the web view's progress is
     * not consulted.
     */
    @Override
    public final boolean isLoading() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9048)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9048)).booleanValue();
        }
        if (this.activity == null || this.activity.isFinishing()) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // does nothing unless a patch is installed
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9049)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 9049);
        }
    }

    /**
     * Forwards to loadUrl with mode 0; in this class loadUrl is empty, so nothing loads unless a
     * subclass overrides it.
     */
    @Override
    public final void setStatus(String url, boolean isGuestAccess) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{url, new Boolean(isGuestAccess)}, this, quickRedirect, false, 9050)) {
            loadUrl(url, isGuestAccess, 0);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{url, new Boolean(isGuestAccess)}, this, quickRedirect, false, 9050);
        }
    }

    /**
     * Layout resource a subclass may inflate for the web view; overridable to supply another
     * layout.
     */
    protected int getWebViewLayoutId() {
        return KnbResourceIds.layout.web_webview;
    }

    /**
     * Requires root to contain a PullToRefreshWebView with id layout_webview; if findViewById
     * returns null, the getWebView call throws NullPointerException.
     */
    protected WebView findWebView(View root) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{root}, this, quickRedirect, false, 9051)) {
            return (WebView) PatchProxy.accessDispatch(new Object[]{root}, this, quickRedirect, false, 9051);
        }
        return ((PullToRefreshWebView) root.findViewById(KnbResourceIds.id.layout_webview)).getWebView();
    }

    /**
     * Empty hooks below: subclasses override what they need, and the defaults intercept nothing
     * and return the url unchanged.
     */
    protected void onPageStarted2(String url) {
    }

    protected void onPageEvent(String url, int model, int event) {
    }

    protected void onPageFinished(String url) {
    }

    protected void onPageError(String url) {
    }

    protected boolean shouldInterceptUrl(String url) {
        return false;
    }

    protected String transformUrl(String url) {
        return url;
    }

    /**
     * Applies the page's fixed WebView settings; a subclass overriding this replaces all of them
     * unless it calls super.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebSettings(WebSettings settings) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{settings}, this, quickRedirect, false, 9052)) {
            // Zoom is disabled both as controls and as a gesture, and form data and passwords are
            // not saved.
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setSaveFormData(false);
            settings.setSavePassword(false);
            settings.setAllowFileAccess(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            // Paths come from the application context, so they stay the same whichever activity
            // hosts the page.
            settings.setDatabasePath(getContext().getApplicationContext().getDatabasePath("webview").getAbsolutePath());
            settings.setAppCacheEnabled(true);
            // The app cache sits in a "webview" folder under the app's cache dir, e.g. cacheDir +
            // "/" + "webview".
            settings.setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath() + File.separator + "webview");
            // -1 is WebSettings.LOAD_DEFAULT, which follows normal HTTP cache rules.
            settings.setCacheMode(-1);
            settings.setGeolocationEnabled(true);
            if (Build.VERSION.SDK_INT >= 16) {
                // Called through reflection on API 16 and up with false; any exception is ignored
                // so the remaining settings still apply.
                Class settingsClass = settings.getClass();
                try {
                    Method method = settingsClass.getMethod("setAllowUniversalAccessFromFileURLs", Boolean.TYPE);
                    if (method != null) {
                        method.invoke(settings, false);
                    }
                } catch (Exception e) {
                }
            }
            // MIXED_CONTENT_COMPATIBILITY_MODE and setMixedContentMode exist only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The comparison is strict, so this runs on API 17 and up; both the normal and the
            // exception path return at once.
            if (Build.VERSION.SDK_INT > 16) {
                try {
                    settings.setMediaPlaybackRequiresUserGesture(false);
                    return;
                } catch (Exception e2) {
                    return;
                }
            }
            return;
        }
        // When redirected, none of the settings above are applied by this method.
        PatchProxy.accessDispatchVoid(new Object[]{settings}, this, quickRedirect, false, 9052);
    }

    protected void handleUri(Uri uri) {
    }

    protected void onPrepare() {
    }

    /**
     * Each getter from here reads KnbManager.appInfo and returns "" while appInfo is null.
     */
    public final String getUserId() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9053)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9053);
        }
        return KnbManager.appInfo != null ? KnbManager.appInfo.getUserId() : "";
    }

    public final String getUserToken() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9054)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9054);
        }
        return KnbManager.appInfo != null ? KnbManager.appInfo.getToken() : "";
    }

    public final String getLatitude() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9058)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9058);
        }
        return KnbManager.appInfo != null ? KnbManager.appInfo.getLatitude() : "";
    }

    public final String getLongitude() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9059)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9059);
        }
        return KnbManager.appInfo != null ? KnbManager.appInfo.getLongitude() : "";
    }

    /**
     * Unlike its neighbors, reads appInfo directly without consulting quickRedirect.
     */
    public final String getCityId() {
        return KnbManager.appInfo != null ? KnbManager.appInfo.getCityId() : "";
    }

    public final String getCityName() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9060)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9060);
        }
        return KnbManager.appInfo != null ? KnbManager.appInfo.getCityName() : "";
    }

    public final String getChannel() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9061)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9061);
        }
        return KnbManager.appInfo != null ? KnbManager.appInfo.getChannel() : "";
    }

    public final String getDeviceId() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9062)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9062);
        }
        return KnbManager.appInfo != null ? KnbManager.appInfo.getDeviceId() : "";
    }

    public final String getAppVersion() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9063)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9063);
        }
        return KnbManager.appInfo != null ? KnbManager.appInfo.getAppVersion() : "";
    }

    /**
     * Base version does nothing; subclasses that override it get url, the guest flag and a mode
     * such as loadMode.
     */
    protected void loadUrl(String url, boolean isGuestAccess, int mode) {
    }
}
