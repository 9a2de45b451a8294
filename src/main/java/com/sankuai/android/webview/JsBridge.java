/*
 * Carries JSON messages both ways between Java and the page script in a WebView. Outgoing messages
 * are serialized, escaped into a single-quoted JS string and injected on the UI thread by loading
 * a javascript: URL that calls WebViewJavascriptBridge._handleMessageFromJava. Incoming text
 * enters through dispatchMessage. A responseId routes it to the one-shot callback that
 * sendWithCallback stored under a java_cb_N id. Any other message is a request, routed by
 * handlerName to a registered handler or to the default handler, together with a ResponseSender
 * that echoes its callbackId back as responseId. Each method first offers itself to PatchProxy
 * through changeQuickRedirect, and when a patch claims the method id the body below is skipped.
 */
package com.sankuai.android.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 基于js回调的单线程模型

// 规范定义：
// 1）handlerName: 为js端与java端约定的固定api接口名字；
// 2）data: 请求数据与响应数据；
// 3）responseId: 响应数据中使用的属性，用于关联初始请求；
// 4）responseData: 响应数据中使用的属性，用于传递响应数据；
// 5）callbackId: 请求数据中使用的属性，用于标识请求的唯一性，回复响应时需要带上；

// 示例：
// 1）来自java端的请求：
// {
//    "data": "What is your favorite food?",
//    "callbackId": "java_cb_1"
// }

// 2）java端回复响应：
// {
//    "responseId": "java_cb_1",
//    "responseData": "javascript: I love pizza"
// }
// java_cb_1为java传过来的callbackId

// 3）来自javascript端的请求：
// {
//    "data": "Please go away",
//    "callbackId": "js_cb_1"
// }
// callbackId由javascript生成

// 4）java端回复响应：
// {
//    "responseId": "js_cb_1",
//    "responseData": "OK"
// }
// js_cb_1为javascript传过来的callbackId
public final class JsBridge {
    // java端callback
    public interface ResponseCallback {
        // 回调方法
        void onResponse(String responseData);
    }

    // js端handler的实现
    public interface MessageHandler {
        // js通过callback把结果返回
        void handle(String data, ResponseCallback callback);
    }

    // 内部实现的内容发送器
    private final class ResponseSender implements ResponseCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 来自js的请求响应的callbackId
        private final String callbackId;

        /**
         * callbackId is fixed per request, so one sender can only answer the request it was
         * created for.
         */
        public ResponseSender(String callbackId) {
            super();
            this.callbackId = callbackId;
        }

        /**
         * Builds {"responseId": callbackId, "responseData": value} and injects it into the page
         * the same way sendWithCallback injects requests.
         */
        public final void onResponse(String responseData) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{responseData},
                this, changeQuickRedirect, false, 5000)) {
                PatchProxy.accessDispatchVoid(new Object[]{responseData}, this, changeQuickRedirect, false, 5000);
            } else {
                final JsBridge parent = JsBridge.this;
                final String callbackId = this.callbackId;
                if (JsBridge.changeQuickRedirect != null && PatchProxy.isSupport(
                    new Object[]{callbackId, responseData}, parent, JsBridge.changeQuickRedirect, false, 4990)) {
                    PatchProxy.accessDispatchVoid(
                        new Object[]{callbackId, responseData}, parent, JsBridge.changeQuickRedirect, false, 4990);
                } else {
                    try {
                        JSONObject message = new JSONObject();
                        message.put("responseId", callbackId);
                        // support \n
                        Object _resultObj = parent.parseJsonOrString(responseData.replaceAll("\\\\n", ""));
                        // The cleanup first deletes every two-character backslash-n sequence, so
                        // text a\nb written with a real backslash becomes ab. If the cleaned text
                        // parses as a JSON object it is nested as an object; otherwise it is sent
                        // as a plain string.
                        message.put("responseData", _resultObj);
                        // Escaping lets the JSON text survive inside the single-quoted argument of
                        // the injected call.
                        final String msgStr = escapeForJsString(message.toString());
                        final String jsCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromJava('%s');", msgStr);
                        // WebView.loadUrl must run on the UI thread, and a handler may call
                        // onResponse from another thread.
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public final void run() {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(
                                    new Object[0], this, changeQuickRedirect, false, 4986)) {
                                    PatchProxy.accessDispatchVoid(
                                        new Object[0], this, changeQuickRedirect, false, 4986);
                                } else {
                                    webView.loadUrl(jsCommand);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    WebView webView;// 桥所在的webview容器
    Activity activity;// 桥所在的父页面
    MessageHandler defaultHandler;// 默认的handler
    // 基本的内容实现就在这几个变量上
    Map<String, MessageHandler> messageHandlers;// handlerName-javascript handler
    /**
     * sendWithCallback adds an entry here before its message is injected, so a reply can always
     * find it. dispatchMessage removes the entry when the reply arrives, so each callback fires at
     * most once. An entry for a message that is never answered stays in the map.
     */
    Map<String, ResponseCallback> responseCallbacks;// responseId-javascript callback
    /**
     * Pre-incremented before use, so the first id is java_cb_1, then java_cb_2, and so on.
     */
    long uniqueId;// callbackId，用来关联响应

    public JsBridge(Activity activity, WebView webview, MessageHandler defaultHandler) {
        this.activity = activity;
        this.webView = webview;
        this.defaultHandler = defaultHandler;
        this.messageHandlers = new HashMap<String, MessageHandler>();
        this.responseCallbacks = new HashMap<String, ResponseCallback>();
        this.uniqueId = 0;
    }

    /**
     * 把handlerName和处理handlerName对应的message的javascript handler绑定到一起
     *
     * @param handlerName
     * @param handler
     */
    public final void registerHandler(String handlerName, MessageHandler handler) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{handlerName, handler},
            this, changeQuickRedirect, false, 4988)) {
            PatchProxy.accessDispatchVoid(new Object[]{handlerName, handler}, this, changeQuickRedirect, false, 4988);
        } else {
            // Registering a name again replaces the earlier handler, and incoming handlerName
            // values must match the name exactly.
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 如果是json格式的消息，解析成jsonobject类型，其他情况返回原消息
     *
     * @param message
     * @return
     */
    Object parseJsonOrString(String message) {
        Object result;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this,
            changeQuickRedirect, false, 4989)) {
            result = (Object) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 4989);
        } else {
            try {
                // Only text that parses as a JSON object becomes a JSONObject. Arrays, numbers and
                // plain text such as "OK" come back as the original String.
                result = new JSONObject(message);
            } catch (JSONException ignore) {
                result = message;
            }
        }
        return result;
    }

    // 转义后放入js单引号字符串
    private static String escapeForJsString(String s) {
        // Backslashes must be doubled before quotes are escaped. In the other order the backslash
        // added before each quote would be doubled too, producing \\' and ending the JS string
        // early. Example: a\b'c becomes a\\b\'c.
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * js回调处理
     *
     * @param messageJSON
     * @return
     */
    public final boolean dispatchMessage(String messageJSON) {
        boolean result;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{messageJSON}, this,
            changeQuickRedirect, false, 4991)) {
            result = (boolean) PatchProxy
                .accessDispatch(new Object[]{messageJSON}, this, changeQuickRedirect, false, 4991);
        } else {
            // Empty or null input is rejected with false before any parsing.
            if (TextUtils.isEmpty(messageJSON)) {
                result = false;
            } else {
                String responseId = null;
                String responseData = null;
                String callbackId = null;
                String handlerName = null;
                String data = null;

                try {
                    // If parsing fails, the catch leaves every field null. A null responseId skips
                    // the reply branch, a null callbackId gives no sender, and a null handlerName
                    // selects the default handler with null data.
                    JSONObject message = new JSONObject(messageJSON);
                    if (message.has("data")) {
                        data = message.getString("data");
                    } else {
                        // Absent keys default to "". A request without callbackId therefore still
                        // gets a ResponseSender, carrying an empty id.
                        data = "";
                    }
                    if (message.has("responseId")) {
                        responseId = message.getString("responseId");
                    } else {
                        responseId = "";
                    }
                    if (message.has("responseData")) {
                        responseData = message.getString("responseData");
                    } else {
                        responseData = "";
                    }
                    if (message.has("callbackId")) {
                        callbackId = message.getString("callbackId");
                    } else {
                        callbackId = "";
                    }
                    if (message.has("handlerName")) {
                        handlerName = message.getString("handlerName");
                    } else {
                        handlerName = "";
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                // A non-empty responseId marks a reply to an earlier sendWithCallback. The result
                // is true only if a stored callback was found and run.
                if(! TextUtils.isEmpty(responseId)) {
                    ResponseCallback responseCallback = responseCallbacks.get(responseId);
                    if (responseCallback != null) {
                        responseCallback.onResponse(responseData);
                    }
                    // Removal happens even when no callback was found, so a repeated or unknown
                    // responseId just returns false.
                    responseCallbacks.remove(responseId);
                    return responseCallback != null;
                }

                ResponseCallback callbackResponseSender = null;
                if (callbackId != null) {
                    callbackResponseSender = new ResponseSender(callbackId);
                }

                MessageHandler handler = null;
                // A named request with no registered handler is logged and refused. A request with
                // no name always goes to defaultHandler.
                if (!TextUtils.isEmpty(handlerName)) {
                    handler = messageHandlers.get(handlerName);
                    if (handler == null) {
                        Log.e( "test", "WVJB Warning: No handler for " + handlerName);
                        return false;
                    }
                } else {
                    // If defaultHandler is null, the call below throws, and the catch turns that
                    // into false.
                    handler = defaultHandler;
                }

                // Any exception from the handler is logged and reported as false rather than
                // passed to the caller.
                try {
                    handler.handle(data, callbackResponseSender);
                    result = true;
                } catch (Exception e) {
                    Log.e( "test", "webview_javascript_bridge: WARNING: java handler threw. " + e.getMessage());
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 发送无callback的message
     *
     * @param handlerName
     * @param data
     */
    public final void send(String handlerName, String data) {
        // Passing a null callback means no callbackId is added and nothing is stored in
        // responseCallbacks.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{handlerName, data}, this,
            changeQuickRedirect, false, 4997)) {
            PatchProxy.accessDispatchVoid(
                new Object[]{handlerName, data}, this, changeQuickRedirect, false, 4997);
        } else {
            sendWithCallback(handlerName, data, null);
        }
    }

    /**
     * 基于handlerName的message发送
     *
     * @param handlerName
     * @param data
     * @param responseCallback
     */
    public final void sendWithCallback(String handlerName,
        String data, ResponseCallback responseCallback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
            new Object[]{handlerName, data, responseCallback}, this, changeQuickRedirect, false, 4998)) {
            PatchProxy.accessDispatchVoid(
                new Object[]{handlerName, data, responseCallback}, this, changeQuickRedirect, false, 4998);
        } else {
            // A second patch id, which takes the same arguments in a different order, can also
            // replace the message-building body.
            if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{data, responseCallback, handlerName}, this, changeQuickRedirect, false, 4994)) {
                PatchProxy.accessDispatchVoid(
                    new Object[]{data, responseCallback, handlerName}, this, changeQuickRedirect, false, 4994);
            } else {
                Map<String, String> message = new HashMap<String, String>();
                // Null or empty data is sent as the literal string "data".
                message.put("data", TextUtils.isEmpty(data) ? "data" : data);

                // 设置callbackId开启回调
                if (responseCallback != null) {
                    // Example: the first call with a callback stores it under java_cb_1. The reply
                    // {"responseId":"java_cb_1",...} later reaches dispatchMessage and runs it.
                    String callbackStr = "java_cb_" + (++uniqueId);
                    responseCallbacks.put(callbackStr, responseCallback);
                    message.put("callbackId", callbackStr);
                }

                if (handlerName != null) {
                    message.put("handlerName", handlerName);
                }

                if (changeQuickRedirect != null && PatchProxy.isSupport(
                    new Object[]{message}, this, changeQuickRedirect, false, 4995)) {
                    PatchProxy.accessDispatchVoid(
                        new Object[]{message}, this, changeQuickRedirect, false, 4995);
                } else {
                    // Produces, for example,
                    // {"data":"hi","callbackId":"java_cb_1","handlerName":"getX"}. Key order is
                    // not fixed because the map is a HashMap.
                    String messageStr = new JSONObject(message).toString();
                    Log.d( "test", "sending:" + messageStr);

                    // 构造injectJs
                    final String injectJs = String.format("javascript:WebViewJavascriptBridge._handleMessageFromJava('%s');", escapeForJsString(messageStr));

                    // 发送injectJs
                    activity.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public final void run() {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(
                                new Object[0], this, changeQuickRedirect, false, 4974)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4974);
                            } else {
                                // Runs on the UI thread through runOnUiThread, because
                                // sendWithCallback may be called from another thread.
                                webView.loadUrl(injectJs);
                            }
                        }
                    });
                }
            }
        }
    }
}
