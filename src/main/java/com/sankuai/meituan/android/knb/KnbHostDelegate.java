/*
 * Implements the WebChromeHandler callbacks that KnbChromeClient calls, acting on the
 * BaseWebFragment host. A bridge request is accepted only when the host is a KnbBaseDelegate with
 * a requestRouter and the request names module, method and token. Accepted prompts go to
 * requestRouter.handleJsCall and are logged through KnbWebActivityDelegate.reportLog. Prompts not
 * in that form can instead reach the host's JsBridge through shouldInterceptUrl, and
 * onReceivedTitle logs those messages. Every method first gives PatchProxy the chance to run a
 * patch instead.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.interfaces.HandlerProvider;
import com.meituan.android.mtnb.ServiceRegistry;
import com.meituan.android.mtnb.checkauth.TrustedDomainChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.topstar.R;
import com.sankuai.meituan.android.knb.client.WebChromeHandler;
import com.sankuai.meituan.android.knb.util.Joiner;

public final class KnbHostDelegate implements WebChromeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseWebFragment host;

    public KnbHostDelegate(BaseWebFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{filePathCallback}, this, changeQuickRedirect, false, 8726)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{filePathCallback}, this, changeQuickRedirect, false, 8726)).booleanValue();
        }
        // The callback is stored on the host so the chosen image can be delivered after the
        // chooser returns. Other host types do not keep it.
        if (host instanceof KnbBaseDelegate) {
            ((KnbBaseDelegate)host).fileCallback = filePathCallback;
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The chosen result comes back to the host with request code 3, which its result handling
        // has to match.
        host.startActivityForResult(Intent.createChooser(i, host.getActivity().getString(R.string.image_show_choose)), 3);
        return true;
    }

    @Override
    public final boolean onJsDialog(BridgeRequest request) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 8727)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 8727)).booleanValue();
        }
        // All six conditions must hold. Null or empty module, method or token rejects the request,
        // as does a host that is not a KnbBaseDelegate or has no requestRouter.
        return request != null
                && host instanceof KnbBaseDelegate
                && ((KnbBaseDelegate)host).requestRouter != null
                && !TextUtils.isEmpty(request.module)
                && !TextUtils.isEmpty(request.token)
                && !TextUtils.isEmpty(request.method);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result, BridgeRequest request, int bridgeType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, url, message, defaultValue, result, request, new Integer(bridgeType)}, this, changeQuickRedirect, false, 8728)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, defaultValue, result, request, new Integer(bridgeType)}, this, changeQuickRedirect, false, 8728)).booleanValue();
        }
        // Reuses onJsDialog's checks, which also guarantee that the KnbBaseDelegate casts below
        // succeed.
        if (onJsDialog(request)) {
            HandlerProvider handlerProvider = ((KnbBaseDelegate)host).requestRouter.jsHandlerFactory;
            if (handlerProvider != null) {
                if (handlerProvider instanceof ServiceRegistry) {
                    // markHandled(true) is set only when the page URL's host passes
                    // isAuthorizedUrl. The call is routed to handleJsCall either way.
                    if (isAuthorizedUrl(url)) {
                        ((ServiceRegistry) handlerProvider).markHandled(true);
                    }
                }
            }
            ((KnbBaseDelegate)host).requestRouter.handleJsCall(message);
            // The prompt is confirmed without a value, so prompt() in the page does not wait on
            // the handler.
            result.confirm();
            boolean fromKNB = false;
            try {
                // fromKNB stays false if the message is not a JSON object or has no such key.
                // Parse failures only change the log tag.
                JsonElement jmsg = new JsonParser().parse(message);
                JsonObject temp = jmsg.getAsJsonObject();
                if (temp.has("fromKNB")) {
                    fromKNB = temp.get("fromKNB").getAsBoolean();
                }
            } catch (Exception ignored) {
            }
            // Logging happens only for KnbWebActivityDelegate hosts, tagged "mtnb" or "mtnb-knb"
            // with "module-method-token" as the action. Without an activity, "hostapp" is used as
            // the source.
            if (host instanceof KnbWebActivityDelegate) {
                Activity activity = host.getActivity();
                ((KnbWebActivityDelegate)host).reportLog(url, "mtnb" + (fromKNB ? "-knb" : ""), Joiner.on("-").join(request.module, request.method, request.token), "hostapp-android",
                        activity != null ? activity.getComponentName().flattenToString() : "hostapp", host.getUrl(), host.getChannel(), host.getAppVersion());
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean shouldInterceptUrl(String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 8729)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 8729)).booleanValue();
        }
        if (host instanceof KnbWebActivityDelegate) {
            KnbWebActivityDelegate activityDelegate = (KnbWebActivityDelegate)host;
            // Claims the text only when the host has a JsBridge and dispatchMessage reports it
            // handled. Any other host returns false.
            return activityDelegate.jsBridge != null && activityDelegate.jsBridge.dispatchMessage(url);
        }
        return false;
    }

    @Override
    public final void onReceivedTitle(String title) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 8730)) {
            PatchProxy.accessDispatchVoid(new Object[]{title}, this, changeQuickRedirect, false, 8730);
            return;
        }
        try {
            // Logs a JsBridge message rather than a page title. For example,
            // {"handlerName":"h","data":{"moduleName":"m","methodName":"f"},"fromKNB":true} is
            // logged as "jsbridge-knb" with action "h-m-f". A missing key throws and nothing is
            // logged.
            JsonElement jmsg = new JsonParser().parse(title);
            JsonObject jdata = jmsg.getAsJsonObject();
            JsonObject data = jdata.get("data").getAsJsonObject();
            boolean fromKNB = false;
            if (jdata.has("fromKNB")) {
                fromKNB = jdata.get("fromKNB").getAsBoolean();
            }
            if (host instanceof KnbWebActivityDelegate) {
                ((KnbWebActivityDelegate)host).reportLog(host.getSource(), "jsbridge" + (fromKNB ? "-knb" : ""),
                        Joiner.on("-").join(jdata.get("handlerName").getAsString(), data.get("moduleName").getAsString(),
                                data.get("methodName").getAsString()), "hostapp-android", host.activity == null ? "hostapp" : host.activity.getComponentName().flattenToString(),
                        host.getUrl(), host.getChannel(), host.getAppVersion());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 8731)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 8731)).booleanValue();
        }
        // Consumes console messages only while the host has a progress listener that asks for
        // them.
        if (host.progressListener != null && host.progressListener.shouldHandle()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isAuthorizedUrl(String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 8732)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 8732)).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception ignored) {
        }
        // Only the host part of a hierarchical URI is checked. Non-hierarchical forms such as
        // mailto:, and URIs without a host, are refused.
        if (uri != null && uri.isHierarchical()) {
            String domain = uri.getHost();
            return !TextUtils.isEmpty(domain) && TrustedDomainChecker.isTrustedDomain(domain);
        }
        return false;
    }
}
