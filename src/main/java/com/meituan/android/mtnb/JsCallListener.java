/*
 * Routes the outcome of a JavaScript bridge call to a response handler chosen by module and method
 * name. MtnbBridge attaches one instance to every JsHandler it runs. When a handler reports a
 * JsResponse with the BridgeRequest it came from, onResult reads the request's method field as the
 * module and its token field as the method name. It then builds the matching ResponseHandler2
 * around the owning bridge and passes the response to it. Pairs that match nothing are dropped
 * silently, and the bridge is held only through a weak reference.
 */
package com.meituan.android.mtnb;

import android.text.TextUtils;

import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.interfaces.JsHandler;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.interfaces.ResponseHandler2;
import com.meituan.android.mtnb.account.LoginHandler;
import com.meituan.android.mtnb.account.LoginResultHandler;
import com.meituan.android.mtnb.account.LogoutHandler;
import com.meituan.android.mtnb.basicBusiness.core.AuthPassedHandler;
import com.meituan.android.mtnb.basicBusiness.core.CookieWriter;
import com.meituan.android.mtnb.basicBusiness.core.DefaultResponder;
import com.meituan.android.mtnb.basicBusiness.core.FallbackResponder;
import com.meituan.android.mtnb.basicBusiness.core.ValidatedResponder;
import com.meituan.android.mtnb.basicBusiness.proxy.ProxyResultHandler;
import com.meituan.android.mtnb.basicBusiness.webview.BounceResultHandler;
import com.meituan.android.mtnb.basicBusiness.webview.ButtonListAction;
import com.meituan.android.mtnb.basicBusiness.webview.DefaultResponseHandler;
import com.meituan.android.mtnb.basicBusiness.webview.HtmlTitleSetter;
import com.meituan.android.mtnb.basicBusiness.webview.OpenResultHandler;
import com.meituan.android.mtnb.basicBusiness.webview.PlainTitleSetter;
import com.meituan.android.mtnb.basicBusiness.webview.ResultResponseHandler;
import com.meituan.android.mtnb.basicBusiness.webview.ScrollResultHandler;
import com.meituan.android.mtnb.basicBusiness.webview.SearchBarHandler;
import com.meituan.android.mtnb.basicBusiness.webview.SuccessCallbackHandler;
import com.meituan.android.mtnb.basicBusiness.webview.SuccessResponseHandler;
import com.meituan.android.mtnb.basicBusiness.webview.TransitionSender;
import com.meituan.android.mtnb.fingerprint.FingerprintEventHandler;
import com.meituan.android.mtnb.geo.GeoLocationHandler;
import com.meituan.android.mtnb.geo.GeoWatchHandler;
import com.meituan.android.mtnb.media.ChooseImageHandler;
import com.meituan.android.mtnb.media.DownloadImageHandler;
import com.meituan.android.mtnb.media.PreviewImageHandler;
import com.meituan.android.mtnb.media.UploadImageHandler;
import com.meituan.android.mtnb.message.PublishCallback;
import com.meituan.android.mtnb.message.SubscribeCallback;
import com.meituan.android.mtnb.message.UnsubscribeCallback;
import com.meituan.android.mtnb.network.NetworkTypeCallback;
import com.meituan.android.mtnb.pay.PayHandler;
import com.meituan.android.mtnb.share.ShareInvokeHandler;
import com.meituan.android.mtnb.storage.StorageHandler;
import com.meituan.android.mtnb.system.AlertHandler;
import com.meituan.android.mtnb.system.ConditionalResultHandler;
import com.meituan.android.mtnb.system.ConfirmDialogHandler;
import com.meituan.android.mtnb.system.ConfirmHandler;
import com.meituan.android.mtnb.system.IsInstalledAppHandler;
import com.meituan.android.mtnb.system.ResultCallbackHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * One instance is created per MtnbBridge and reused for every call that bridge dispatches, so it
 * keeps no per-request state of its own.
 */
public final class JsCallListener implements JsHandler.ResultListener {

    /**
     * Static hook shared by all instances: while it is null every guarded method runs its own
     * body; once set, PatchProxy is asked first whether it takes over the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak, so this listener, even while still attached to a JsHandler, never keeps the bridge
     * reachable; get() may return null once the bridge is collected.
     */
    WeakReference<MtnbBridge> bridgeRef;

    /**
     * Called from MtnbBridge's field initializer, which runs before the bridge's constructor body,
     * so the bridge passed in must only be stored here, never used.
     */
    public JsCallListener(MtnbBridge bridge) {
        this.bridgeRef = new WeakReference<>(bridge);
    }

    @Override
    public final void onResult(JsResponse response, BridgeRequest request) {
        // When a redirect is installed and claims this call, it runs instead and none of the
        // routing below happens.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response, request}, this, changeQuickRedirect, false, 11372)) {
            PatchProxy.accessDispatchVoid(new Object[]{response, request}, this, changeQuickRedirect, false, 11372);
            return;
        }
        // Both names are required: a null request, or an empty token or method, ends the call with
        // no handler and no reply to the page. This includes a request left unfilled because
        // JsonCommandParser swallowed a parse failure.
        if (request == null || TextUtils.isEmpty(request.token) || TextUtils.isEmpty(request.method)) {
            return;
        }
        // The field names are crossed relative to the locals: JsonCommandParser stores the JSON
        // methodName in token and the JSON moduleName in method, so these two locals restore the
        // JSON meaning.
        String methodName = request.token;
        String moduleName = request.method;
        ResponseHandler2 handler = null;
        // Read once per call; if the bridge has been collected this is null, and it is still
        // handed as is to whichever handler gets built below.
        MtnbBridge bridge = bridgeRef.get();
        // core
        if (moduleName.equalsIgnoreCase("core")) {
            // Matching is case-insensitive throughout, so "WEBVIEWINIT" selects the same handler
            // as "webviewInit". The checks are separate ifs, not else-ifs, but the method names
            // within a module are distinct, so at most one assigns handler. The core/webviewInit
            // pair is also the one MtnbBridge sends itself from cookieInject when a WebView is
            // attached.
            if (methodName.equalsIgnoreCase("webviewInit")) {
                handler = new CookieWriter(bridge);
            }
            if (methodName.equalsIgnoreCase("init")) {
                handler = new ValidatedResponder(bridge);
            }
            if (methodName.equalsIgnoreCase("delay")) {
                handler = new DefaultResponder(bridge);
            }
            if (methodName.equalsIgnoreCase("isInstalledApp")) {
                handler = new IsInstalledAppHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("checkVersion")) {
                handler = new AuthPassedHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("getUA")) {
                handler = new FallbackResponder(bridge);
            }
        }

        // Account
        if (moduleName.equalsIgnoreCase("account")) {
            // Handlers are picked by the method string, not by class name: login goes to
            // LoginResultHandler while getUserInfo goes to LoginHandler.
            if (methodName.equalsIgnoreCase("login")) {
                handler = new LoginResultHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("logout")) {
                handler = new LogoutHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("getUserInfo")) {
                handler = new LoginHandler(bridge);
            }
        }

        //share
        if (moduleName.equalsIgnoreCase("share")) {
            // The only share method routed; any other method under share, for example share/open,
            // leaves handler null and is ignored.
            if (methodName.equalsIgnoreCase("invoke")) {
                handler = new ShareInvokeHandler(bridge);
            }
        }

        // proxy/send is the single proxy pair; as elsewhere, "Proxy" or "PROXY" also matches the
        // module.
        if (moduleName.equalsIgnoreCase("proxy")) {
            if (methodName.equalsIgnoreCase("send")) {
                handler = new ProxyResultHandler(bridge);
            }
        }

        // pay
        if (moduleName.equalsIgnoreCase("pay")) {
            if (methodName.equalsIgnoreCase("go")) {
                handler = new PayHandler(bridge);
            }
        }

        //Geo
        if (moduleName.equalsIgnoreCase("geo")) {
            // getCity is served by GeoWatchHandler rather than a separate handler of its own.
            if (methodName.equalsIgnoreCase("getLocation")) {
                handler = new GeoLocationHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("getCity")) {
                handler = new GeoWatchHandler(bridge);
            }
        }

        //Media
        if (moduleName.equalsIgnoreCase("media")) {
            // All four image operations share the media module, and each gets a fresh handler
            // instance for this one response.
            if (methodName.equalsIgnoreCase("chooseImage")) {
                handler = new ChooseImageHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("previewImage")) {
                handler = new PreviewImageHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("uploadImage")) {
                handler = new UploadImageHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("downloadImage")) {
                handler = new DownloadImageHandler(bridge);
            }
        }

        //webview
        if (moduleName.equalsIgnoreCase("webview")) {
            // The largest group, where several class names do not follow the method:
            // setBackgroundColor goes to ScrollResultHandler and setScrollEnabled to
            // SuccessResponseHandler. When tracing a webview method, check this table rather than
            // the class names.
            if (methodName.equalsIgnoreCase("open")) {
                handler = new OpenResultHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("close")) {
                handler = new TransitionSender(bridge);
            }
            if (methodName.equalsIgnoreCase("setTitle")) {
                handler = new PlainTitleSetter(bridge);
            }
            if (methodName.equalsIgnoreCase("setHtmlTitle")) {
                handler = new HtmlTitleSetter(bridge);
            }
            if (methodName.equalsIgnoreCase("setIcon")) {
                handler = new ButtonListAction(bridge);
            }
            if (methodName.equalsIgnoreCase("setNavigationBarHidden")) {
                handler = new SuccessCallbackHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("setBackgroundColor")) {
                handler = new ScrollResultHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("setScrollEnabled")) {
                handler = new SuccessResponseHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("setBouncesEnabled")) {
                handler = new BounceResultHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("setStatusBarStyle")) {
                handler = new ResultResponseHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("setSearchBar")) {
                handler = new SearchBarHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("setLLButton")) {
                handler = new DefaultResponseHandler(bridge);
            }
        }

        // storage
        if (moduleName.equalsIgnoreCase("storage")) {
            // Only retrieve is routed for storage; any other storage method gets no native reply
            // through this listener.
            if (methodName.equalsIgnoreCase("retrieve")) {
                handler = new StorageHandler(bridge);
            }
        }

        // network
        if (moduleName.equalsIgnoreCase("network")) {
            if (methodName.equalsIgnoreCase("getNetworkType")) {
                handler = new NetworkTypeCallback(bridge);
            }
        }

        // system
        if (moduleName.equalsIgnoreCase("system")) {
            // confirm is handled by ConfirmHandler and prompt by ConfirmDialogHandler, while
            // sendSMS and getContactList go to the two generic result handlers.
            if (methodName.equalsIgnoreCase("alert")) {
                handler = new AlertHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("confirm")) {
                handler = new ConfirmHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("prompt")) {
                handler = new ConfirmDialogHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("sendSMS")) {
                handler = new ConditionalResultHandler(bridge);
            }
            if (methodName.equalsIgnoreCase("getContactList")) {
                handler = new ResultCallbackHandler(bridge);
            }
        }

        // fingerprint
        if (moduleName.equalsIgnoreCase("fingerprint")) {
            if (methodName.equalsIgnoreCase("getFingerprint")) {
                handler = new FingerprintEventHandler(bridge);
            }
        }

        // message
        if (moduleName.equalsIgnoreCase("message")) {
            // subscribe, unsubscribe and publish each get their own callback class, all built on
            // the same bridge reference.
            if (methodName.equalsIgnoreCase("subscribe")) {
                handler = new SubscribeCallback(bridge);
            }
            if (methodName.equalsIgnoreCase("unsubscribe")) {
                handler = new UnsubscribeCallback(bridge);
            }
            if (methodName.equalsIgnoreCase("publish")) {
                handler = new PublishCallback(bridge);
            }
        }

        // A new handler object is built for each response and used once; when no module/method
        // pair matched, the response goes nowhere.
        if (handler != null) {
            handler.handle(response);
        }
    }
}
