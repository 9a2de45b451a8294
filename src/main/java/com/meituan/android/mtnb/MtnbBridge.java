/*
 * Connects one WebView page to native handlers. JSON messages from the page enter through
 * handleJsCall, are parsed by JsonCommandParser and run on a JsHandler from jsHandlerFactory, with
 * JsCallListener attached to route results. Replies go out through sendToJs, which wraps them in a
 * javascript: URL and posts it through loadJs to a main-looper Handler that loads it into the
 * WebView. setWebView must run before any loadJs, because it creates that Handler; it also
 * configures the WebView and fires an internal core/webviewInit call. The Activity, WebView and JS
 * bridge callback are held weakly, and the native delegates live in a lazily created Config filled
 * from a Builder.
 */
package com.meituan.android.mtnb;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.android.interfaces.BridgeCallback;
import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.interfaces.HandlerProvider;
import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsHandler;
import com.meituan.android.interfaces.RequestParser;
import com.meituan.android.mtnb.account.AccountModel;
import com.meituan.android.mtnb.basicBusiness.webview.ButtonActionListener;
import com.meituan.android.mtnb.basicBusiness.webview.ButtonListApi;
import com.meituan.android.mtnb.basicBusiness.webview.ColorSetter;
import com.meituan.android.mtnb.basicBusiness.webview.SetSearchBarApi;
import com.meituan.android.mtnb.fingerprint.FingerprintProvider;
import com.meituan.android.mtnb.geo.GeoCallback;
import com.meituan.android.mtnb.geo.GeoListener;
import com.meituan.android.mtnb.media.ChooseImageParser;
import com.meituan.android.mtnb.media.DownloadImageParser;
import com.meituan.android.mtnb.media.PreviewImageParser;
import com.meituan.android.mtnb.media.UploadImageParser;
import com.meituan.android.mtnb.message.MessagePage;
import com.meituan.android.mtnb.message.MessageSubscriber;
import com.meituan.android.mtnb.message.MessageUnsubscribeListener;
import com.meituan.android.mtnb.system.DeviceHandler;
import com.meituan.android.mtnb.system.DialogHost;
import com.meituan.android.mtnb.system.SystemHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public final class MtnbBridge implements JsContext {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Like the Activity and WebView references, it is set only by a setter that ignores null, so
     * once set it can be replaced but never cleared; the getter yields null until it is set or
     * after collection.
     */
    private WeakReference<BridgeCallback> jsBridgeRef;

    private WeakReference<Activity> activityRef;

    private WeakReference<WebView> webViewRef;

    /**
     * One parser serves every incoming call; it keeps no state between calls.
     */
    private RequestParser jsonParser = new JsonCommandParser();

    /**
     * Public and replaceable; if set to null, handleJsCall returns null for every message.
     */
    public HandlerProvider jsHandlerFactory = ServiceRegistry2.newService();

    /**
     * Created on the first getConfig() call, so with the no-argument constructor it stays null
     * until something asks for it.
     */
    private Config config;

    public MtnbBridge() {
    }

    /**
     * Field initializers run before either constructor body, so the listener exists even for
     * bridges built with the no-argument constructor.
     */
    private JsHandler.ResultListener jsCallListener = new JsCallListener(this);


    /**
     * Copies each Builder delegate into Config. A new delegate needs a field in both classes and a
     * line here, or the bridge never sees it.
     */
    public MtnbBridge(Builder builder) {
        getConfig().downloadImageDelegate = builder.downloadImageDelegate;
        getConfig().previewImageDelegate = builder.previewImageDelegate;
        getConfig().uploadImageDelegate = builder.uploadImageDelegate;
        getConfig().systemHandler = builder.systemHandler;
        getConfig().deviceHandler = builder.deviceHandler;
        getConfig().dialogHandler = builder.dialogHandler;
        getConfig().fingerprintProvider = builder.fingerprintProvider;
        getConfig().loginHandler = builder.loginHandler;
        getConfig().buttonActionListener = builder.buttonActionListener;

        getConfig().geoProvider = builder.geoProvider;
        getConfig().pageProvider = builder.pageProvider;
        getConfig().webViewHandler = builder.webViewHandler;
        getConfig().messageSubscriber = builder.messageSubscriber;
        getConfig().messageSender = builder.messageSender;
        getConfig().messageHandler = builder.messageHandler;
        getConfig().searchBarCallback = builder.searchBarCallback;
        getConfig().chooseImageDelegate = builder.chooseImageDelegate;
    }

    public final BridgeCallback getJsBridge() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11415)) {
            return (BridgeCallback) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11415);
        }
        // Null both before setJsBridge has received a non-null value and after the referenced
        // callback has been collected.
        return jsBridgeRef == null ? null : jsBridgeRef.get();
    }

    public final void setJsBridge(BridgeCallback bridge) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bridge}, this, changeQuickRedirect, false, 11416)) {
            PatchProxy.accessDispatchVoid(new Object[]{bridge}, this, changeQuickRedirect, false, 11416);
            return;
        }
        if (bridge != null) {
            this.jsBridgeRef = new WeakReference<>(bridge);
        }
    }

    public final void setActivity(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 11417)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 11417);
            return;
        }
        if (activity != null) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public final Activity getActivity() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11418)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11418);
        }
        return activityRef == null ? null : activityRef.get();
    }

    @Override
    public final WebView getWebView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11419)) {
            return (WebView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11419);
        }
        return webViewRef == null ? null : webViewRef.get();
    }

    public final void setWebView(WebView webView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{webView}, this, changeQuickRedirect, false, 11420)) {
            PatchProxy.accessDispatchVoid(new Object[]{webView}, this, changeQuickRedirect, false, 11420);
            return;
        }
        // Everything here depends on a non-null WebView; a null argument changes nothing and
        // leaves messageHandler null if it was never created.
        if (webView != null) {
            this.webViewRef = new WeakReference<>(webView);
            // Created once, for the first WebView, on the context's main looper; later WebViews
            // reuse it, and every load runs on the main thread whichever thread calls loadJs.
            if (messageHandler == null) {
                messageHandler = new MessageHandler(webView.getContext().getMainLooper(), this);
            }
            // Runs on every non-null setWebView, including repeats for the same view; the
            // user-agent check inside keeps the suffix from being appended twice.
            cookieInject();
        }
    }

    public final String handleJsCall(String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 11421)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 11421);
        }
        String res = null;
        // The argument is the JSON message body, not a URL, for example
        // {"moduleName":"core","methodName":"webviewInit"}; the parser used here never returns
        // null.
        BridgeRequest request = jsonParser.parseRequest(url);
        if (request != null && jsHandlerFactory != null) {
            // A handler is fetched afresh for each call, and the listener, bridge and init() are
            // all set up before execute runs the request.
            JsHandler handler = jsHandlerFactory.getJsHandler();
            if (handler != null) {
                handler.addListener(jsCallListener);
                handler.setJsBridge(this);
                handler.init();
                // Whatever execute returns is passed straight back to the caller; null when the
                // factory or handler is missing.
                res = handler.execute(request);
            }
        }
        return res;
    }

    @Override
    public final void sendToJs(String json) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 11422)) {
            PatchProxy.accessDispatchVoid(new Object[]{json}, this, changeQuickRedirect, false, 11422);
            return;
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // For json {"status":"success"} the loaded URL is
        // javascript:MTNB._handleMessageFromApp({"status":"success"}); the json is inserted
        // verbatim, so it must already be a valid JavaScript expression.
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("MTNB.").append("_handleMessageFromApp").append("(");
        sb.append(json);
        sb.append(");");
        loadJs(sb.toString());
    }

    /**
     * Stays null until the first setWebView with a non-null view.
     */
    private MessageHandler messageHandler;

    /**
     * Static nested class that holds the bridge weakly, so messages queued on the main looper do
     * not keep the bridge reachable.
     */
    private static final class MessageHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        WeakReference<MtnbBridge> bridgeRef;

        public MessageHandler(Looper looper, MtnbBridge bridge) {
            super(looper);
            bridgeRef = new WeakReference<>(bridge);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11455)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 11455);
                return;
            }
            // Reads the URL under the "data" key that loadJs writes. Nothing happens if the bridge
            // or WebView has been collected, the URL is empty, or loading throws.
            super.handleMessage(msg);
            try {
                MtnbBridge bridge = bridgeRef.get();
                if (bridge != null) {
                    String url = msg.getData().getString("data");
                    if (!TextUtils.isEmpty(url)) {
                        WebView wv = bridge.getWebView();
                        if (wv != null) {
                            wv.loadUrl(url);
                        }
                    }
                }
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Any string goes through WebView.loadUrl, not only javascript: URLs. Posting through
     * messageHandler lets callers on any thread reach the WebView on the main looper; it requires
     * an earlier setWebView with a non-null view.
     */
    public final void loadJs(String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 11423)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, changeQuickRedirect, false, 11423);
            return;
        }
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("data", url);
        msg.setData(data);
        messageHandler.sendMessage(msg);
    }

    /**
     * Prepares the attached WebView for bridge pages by enabling JavaScript, database, DOM storage
     * and geolocation. It then tags the user agent and dispatches a core/webviewInit request,
     * which JsCallListener maps to CookieWriter.
     */
    private void cookieInject() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11424)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11424);
            return;
        }
        if (getWebView() != null) {
            WebView wv = getWebView();
            //enable JavaScript
            WebSettings webSettings = wv.getSettings();
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setGeolocationEnabled(true);
            }

            String defaultUserAgentString = wv.getSettings().getUserAgentString();

            // The result has the form " MTNB/1.1.0 KNB/1.1.0 Android/<release> <name>/<version>",
            // with the last token from buildAgentSuffix; when that returns empty, the suffix ends
            // in a single trailing space.
            StringBuilder sb = new StringBuilder();
            sb.append(" MTNB/1.1.0").append(" KNB/1.1.0");
            sb.append(" Android/" + Build.VERSION.RELEASE);
            sb.append(" ").append(buildAgentSuffix(wv.getContext().getApplicationContext()));
            String agentSuffix = sb.toString();

            // Appends only when the exact suffix is not already present, so calling setWebView
            // again on the same view does not grow the user agent.
            if (TextUtils.isEmpty(defaultUserAgentString)
                    || !defaultUserAgentString.contains(agentSuffix)) {
                String userAgent = defaultUserAgentString + agentSuffix;
                wv.getSettings().setUserAgentString(userAgent);
            }

            // Has no data field, so the parsed request carries no payload; businessName basic
            // lands in request.module, which JsCallListener does not read.
            String jsonString = "{\"businessName\":\"basic\", \"moduleName\":\"core\", \"methodName\":\"webviewInit\"}";
            handleJsCall(jsonString);
        }
    }

    private static final String buildAgentSuffix(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11425)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 11425);
        }
        // Returns empty when the context, package name, package info or version name is missing,
        // which leaves only the fixed MTNB, KNB and Android tokens in the user agent.
        if (context == null) {
            return "";
        }
        String pName = context.getPackageName();
        if (TextUtils.isEmpty(pName)) {
            return "";
        }
        String pPrefix;
        // Known package names are matched in lower case and mapped to fixed tokens; an unlisted
        // package falls back to its name as originally written.
        switch (pName.toLowerCase()) {
            case "com.sankuai.meituan":
                pPrefix = "MeituanGroup";
                break;
            case "com.sankuai.meituan.takeoutnew":
                pPrefix = "MeituanTakeout";
                break;
            case "com.sankuai.daxiang":
                pPrefix = "Daxiang";
                break;
            case "com.sankuai.travel":
                pPrefix = "MeituanTravel";
                break;
            case "com.sankuai.movie":
                pPrefix = "Maoyan";
                break;
            case "com.sankuai.hotel":
                pPrefix = "MeituanHotel";
                break;
            default:
                pPrefix = pName;
                break;
        }
        PackageInfo pInfo;
        PackageManager pm = context.getPackageManager();
        try {
            pInfo = pm.getPackageInfo(pName, 0);
        } catch (Exception e) {
            pInfo = null;
        }
        String version =
                pInfo != null && !TextUtils.isEmpty(pInfo.versionName) ? pInfo.versionName : "";
        if (TextUtils.isEmpty(version)) {
            return "";
        }

        // Pads the version to three parts: "8" becomes "8.0.0" and "8.1" becomes "8.1.0", while
        // "8.1.2" or a value with other characters such as "8.1-beta" is kept as is.
        if (version.matches("[0-9]+")) {
            version += ".0.0";
        } else if (version.matches("[0-9]+\\.[0-9]*")) {
            version += ".0";
        }

        // For an unlisted package com.example.app at version 3.2, this returns
        // com.example.app/3.2.0.
        return pPrefix + "/" + version;
    }

    public final ButtonActionListener getButtonActionListener() {
        return getConfig().buttonActionListener;
    }

    /**
     * Returns the Config field named pageProvider; both names refer to the same delegate.
     */
    public final ButtonListApi.ButtonsCallback getButtonsCallback() {
        return getConfig().pageProvider;
    }

    public final SetSearchBarApi.SearchBarCallback getSearchBarCallback() {
        return getConfig().searchBarCallback;
    }

    /**
     * Lazily creates the Config on first use; in the Builder constructor the first getConfig()
     * call creates the instance that the following assignments fill.
     */
    public final Config getConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11426)) {
            return (Config) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11426);
        }
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    public final ColorSetter getWebViewHandler() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11429)) {
            return (ColorSetter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11429);
        }
        // Returns the configured delegate, or null if the Builder left it unset.
        return getConfig().webViewHandler != null ? getConfig().webViewHandler : null;
    }

    /**
     * Inner, non-static class, so each Config belongs to one bridge; with a package-private
     * constructor, code outside this package obtains it only through getConfig().
     */
    public final class Config {
        /**
         * system handler
         */
        public SystemHandler systemHandler;

        /**
         * device handler
         */
        public DeviceHandler deviceHandler;

        /**
         * geo provider
         */
        public GeoListener geoProvider;

        /**
         * page provider
         */
        public ButtonListApi.ButtonsCallback pageProvider;

        /**
         * webview handler
         */
        public ColorSetter webViewHandler;

        /**
         * message
         */
        public MessageUnsubscribeListener messageSubscriber;

        public MessageSubscriber messageSender;

        public MessagePage messageHandler;

        /**
         * login
         */
        public AccountModel loginHandler;

        public SetSearchBarApi.SearchBarCallback searchBarCallback;

        /**
         * image delegates
         */
        public ChooseImageParser.ChooseImageDelegate chooseImageDelegate;

        public UploadImageParser.UploadImageDelegate uploadImageDelegate;

        public DownloadImageParser.DownloadImageDelegate downloadImageDelegate;

        public PreviewImageParser.PreviewImageDelegate previewImageDelegate;

        public ButtonActionListener buttonActionListener;

        /**
         * fingerprint
         */
        public FingerprintProvider fingerprintProvider;

        /**
         * dialog
         */
        public DialogHost dialogHandler;

        Config() {
        }
    }

    /**
     * Plain holder of optional delegates: set any public fields, then pass it to
     * MtnbBridge(Builder); any field left unset stays null in Config.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GeoCallback geoHandler;

        public GeoListener geoProvider;

        public ButtonListApi.ButtonsCallback pageProvider;

        public ColorSetter webViewHandler;

        public SystemHandler systemHandler;

        public DeviceHandler deviceHandler;

        public DialogHost dialogHandler;

        public FingerprintProvider fingerprintProvider;

        public MessageUnsubscribeListener messageSubscriber;

        public MessageSubscriber messageSender;

        public MessagePage messageHandler;

        public AccountModel loginHandler;

        public SetSearchBarApi.SearchBarCallback searchBarCallback;

        public ChooseImageParser.ChooseImageDelegate chooseImageDelegate;

        public UploadImageParser.UploadImageDelegate uploadImageDelegate;

        public DownloadImageParser.DownloadImageDelegate downloadImageDelegate;

        public PreviewImageParser.PreviewImageDelegate previewImageDelegate;

        public ButtonActionListener buttonActionListener;

        public Builder() {
        }
    }
}
