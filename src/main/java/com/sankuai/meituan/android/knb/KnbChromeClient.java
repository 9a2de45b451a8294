package com.sankuai.meituan.android.knb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.dianping.titans.client.ClientConfig;
import com.dianping.titans.client.TitansChromeClient;
import com.dianping.titans.js.JsBridgeUtils;
import com.dianping.titans.js.JsHostView;
import com.dianping.titans.js.jshandler.JsHandlerHost;
import com.dianping.titans.js.jshandler.NotImplementedHandler;
import com.dianping.titans.js.jshandler.UnknownNamespaceHandler;
import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.mtnb.JsonCommandParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.topstar.R;
import com.sankuai.meituan.android.knb.client.WebChromeHandler;
import com.sankuai.meituan.android.knb.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Knb的js特殊交互逻辑
 */
public class KnbChromeClient extends TitansChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null. Every use below tests it first, and when it is null each step falls through to
     * the next option.
     */
    private WebChromeHandler knbClient;
    WebView webView;
    /**
     * Holds the view passed to onShowCustomView and is reset to null in onHideCustomView, so it is
     * non-null only while a custom view is being shown.
     */
    View customView;

    private KnbChromeClient(JsHostView jsHost, ClientConfig clientConfig) {
        super(jsHost, clientConfig);
    }

    KnbChromeClient(JsHostView jsHost) {
        super(jsHost);
    }

    KnbChromeClient(JsHostView jsHost, ClientConfig clientConfig, WebChromeHandler knbClient) {
        this(jsHost, null);
        this.knbClient = knbClient;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 8967)) {
            return ((Boolean) PatchProxy.accessDispatch(
                    new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 8967)).booleanValue();
        }
        BridgeRequest req = null;
        if (message.startsWith("js://_")) {
            // 特权协议分发
            // 获取JsHandlerHost
            JsHandlerHost handlerHost = JsBridgeUtils.findHandler(jsHostView, message);
            // Only handlers that report not-implemented or unknown namespace are rebuilt into this
            // client's bridge format. Any other handler keeps the default handling.
            if (handlerHost instanceof NotImplementedHandler || handlerHost instanceof UnknownNamespaceHandler) {
                // 构造BridgeRequest
                Uri uri = null;
                try {
                    uri = Uri.parse(message);
                } catch (Exception ignore) {
                }
                if (uri != null) {
                    JSONObject jsReq = null;
                    String methodName = uri.getQueryParameter("method");
                    if (!TextUtils.isEmpty(methodName)) {
                        // The method query parameter must split on dots into exactly three parts.
                        // For example, "a.b.c" gives business a, module b and method c. Any other
                        // count leaves jsReq null, and the prompt goes to the parent.
                        String[] strings = methodName.split("\\.");
                        if (strings != null && strings.length == 3) {
                            jsReq = new JSONObject();
                            try {
                                jsReq.put("businessName", strings[0]);
                                jsReq.put("moduleName", strings[1]);
                                jsReq.put("methodName", strings[2]);
                                jsReq.put("callbackId", uri.getQueryParameter("callbackId"));
                                // A placeholder string that the raw args text replaces after
                                // serialization. This lets args be embedded as JSON as written,
                                // instead of being quoted as a string.
                                jsReq.put("data", "----");
                            } catch (JSONException e) {
                                jsReq = null;
                            }
                        }
                    }
                    if (jsReq != null) {
                        String jsonString = jsReq.toString();
                        if (!TextUtils.isEmpty(jsonString)) {
                            String args = uri.getQueryParameter("args");
                            // With args={"x":1}, the "data" value "----" becomes {"x":1}. Without
                            // args it becomes null.
                            jsonString = jsonString.replace("\"----\"", args != null ? args : "null");
                            // req1 is filled from jsReq, not from jsonString. The businessName,
                            // moduleName and methodName values land in module, method and token,
                            // and payload holds the placeholder, so args travel only inside
                            // jsonString.
                            BridgeRequest req1 = new BridgeRequest();
                            try {
                                req1.module = jsReq.optString("businessName");
                                req1.method = jsReq.optString("moduleName");
                                req1.token = jsReq.optString("methodName");
                                req1.payload = jsReq.optString("data");
                                req1.handlerId = jsReq.optString("callbackId");
                            } catch (Exception ignore) {
                            }
                            return handlePrompt(view, url, jsonString, defaultValue, result, req1, 1);
                        }
                    }
                }
                // Reached when the URI does not parse, or the method does not have three parts.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            } else {
                // 这里是有默认的
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }
        // All other prompt text is handed to JsonCommandParser, and the resulting request,
        // possibly null, goes to handlePrompt with bridge type 0.
        JsonCommandParser parser = new JsonCommandParser();
        req = parser.parseRequest(message);
        return handlePrompt(view, url, message, defaultValue, result, req, 0);
    }

    private boolean handlePrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result, BridgeRequest req, int bridgeType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{view, url, message, defaultValue, result, req, new Integer(bridgeType)}, this, changeQuickRedirect, false, 8968)) {
            return ((Boolean) PatchProxy.accessDispatch(
                    new Object[]{view, url, message, defaultValue, result, req, new Integer(bridgeType)}, this, changeQuickRedirect, false, 8968)).booleanValue();
        }
        // The options are tried in a fixed order, and the first that claims the prompt wins. The
        // order is knbClient's bridge, then canUseAsPrompt, then a JsBridge message, then a
        // visible dialog.
        if (knbClient != null && knbClient.onJsDialog(req)) {
            return knbClient != null && knbClient.onJsPrompt(view, url, message, defaultValue, result, req, bridgeType);
        } else if (canUseAsPrompt(view, url, message, defaultValue, result)) {
            // 如果是可以使用prompt的URL
            result.confirm();
            // The prompt is confirmed without a value before returning, so the page's prompt()
            // call is answered.
            return true;
        } else if (knbClient != null && knbClient.shouldInterceptUrl(message)) {
            // The intercepted message is handed to onReceivedTitle, and the prompt is confirmed
            // with no value.
            knbClient.onReceivedTitle(message);
            result.confirm();
            return true;
        } else {
            // As a last resort the page's prompt is shown as a dialog, with defaultValue prefilled
            // in an editable field.
            final EditText editText = new EditText(view.getContext());
            editText.setText(defaultValue);
            try {
                new AlertDialog.Builder(view.getContext()).
                        setTitle(R.string.dialog_title_tips).
                        setMessage(message).
                        setView(editText).
                        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8881)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8881);
                                } else {
                                    // OK returns whatever the user typed as the prompt's value.
                                    result.confirm(editText.getText().toString());
                                }
                            }
                        }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9037)) {
                                PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9037);
                            } else {
                                // The dialog cannot be dismissed by back or an outside tap, so the
                                // prompt is resolved only by OK or Cancel.
                                result.cancel();
                            }
                        }
                    }).
                        setCancelable(false).show();
            } catch (Exception e) {
            }
            // Returns true even if show() threw, because the exception is swallowed above.
            return true;
        }
    }

    // 默认不允许直接使用prompt，可通过补丁修改
    private boolean canUseAsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 8974)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 8974)).booleanValue();
        }
        // Always false without a patch, so the second branch in handlePrompt is never taken
        // unpatched.
        return false;
    }

    // Android 5.0 支持选择图片
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 8972)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 8972)).booleanValue();
        }
        // Returning true tells the WebView that this client owns filePathCallback, whether or not
        // knbClient is set.
        if (knbClient != null) {
            knbClient.onShowFileChooser(filePathCallback);
        }
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        customView = null;
        super.onHideCustomView();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 8973)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 8973)).booleanValue();
        }
        // knbClient may claim the message first. Otherwise a message is passed to the parent only
        // when UrlUtils does not filter it for the current page URL. A true result consumes the
        // message.
        if (knbClient != null && knbClient.onConsoleMessage(consoleMessage)) {
            return true;
        }
        // A null webView or null message is consumed without logging.
        if (webView == null || consoleMessage == null) {
            return true;
        }
        if (!UrlUtils.isFilteredConsoleMessage(webView.getUrl(), consoleMessage.message())) {
            return super.onConsoleMessage(consoleMessage);
        }
        return true;


    }
}
