/*
 * Two-way message bridge between Java and a page in a WebView. Messages from the page arrive as
 * JSON text in dispatchMessage. That method either completes an earlier Java request by its
 * responseId, or routes a page request to a named or default MessageHandler, along with a callback
 * that sends the reply back. Java starts its own requests with send, which stores the
 * ResponseCallback under a fresh "java_cb_N" id. A later dispatchMessage with that id as
 * responseId calls the callback and removes it. All outgoing script is posted to the Activity's UI
 * thread.
 */
package com.sankuai.meituan.android.knb.jsb;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridge {

    /**
     * When non-null and PatchProxy supports a given call, each method passes its arguments to
     * PatchProxy.accessDispatch or accessDispatchVoid and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    WebView webView;
    Activity activity;
    /**
     * Pending Java-started requests, keyed by the id made in send. An entry stays until a message
     * with a matching responseId arrives.
     */
    public Map<String, ResponseCallback> responseCallbacks;
    /**
     * Named handlers for page requests. Registering a name again replaces the earlier handler,
     * because put overwrites the entry.
     */
    public Map<String, MessageHandler> handlers;
    /**
     * Pre-incremented before use, so the first id is "java_cb_1", then "java_cb_2", and so on.
     */
    public long callbackCounter;
    /**
     * Handles page requests that carry no handlerName.
     */
    MessageHandler defaultHandler;

    public JsBridge(Activity activity, WebView webView, MessageHandler defaultHandler) {
        this.activity = activity;
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        this.handlers = new HashMap<String, MessageHandler>();
        this.responseCallbacks = new HashMap<String, ResponseCallback>();
        this.callbackCounter = 0L;
    }

    public final void registerHandler(String name, MessageHandler handler) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{name, handler}, this, patchRedirect, false, 8903)) {
            PatchProxy.accessDispatchVoid(new Object[]{name, handler}, this, patchRedirect, false, 8903);
        } else {
            this.handlers.put(name, handler);
        }

    }

    /**
     * Returns a JSONObject when the whole text parses as a JSON object, otherwise the original
     * string. For example, {"ok":1} becomes an object, while ok or [1] stay strings. A reply can
     * therefore nest as real JSON instead of as a quoted string.
     */
    Object parseData(String sData) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{sData}, this, patchRedirect, false, 8904)) {
            return PatchProxy.accessDispatch(new Object[]{sData}, this, patchRedirect, false, 8904);
        } else {
            Object data;
            try {
                JSONObject jo = new JSONObject(sData);
                data = jo;
            } catch (JSONException e) {
                data = sData;
            }

            return data;
        }
    }

    /**
     * Returns true when a reply callback was found, or when a handler ran without throwing.
     * Returns false for empty input, unknown replies, unknown handler names and handler
     * exceptions.
     */
    public final boolean dispatchMessage(String jsonText) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{jsonText}, this, patchRedirect, false, 8906)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{jsonText}, this, patchRedirect, false, 8906);
        } else if (TextUtils.isEmpty(jsonText)) {
            return false;
        } else {
            String callbackId = null;
            String responseId = null;
            String responseData = null;
            String data = null;
            String handlerName = null;

            try {
                JSONObject message = new JSONObject(jsonText);
                // data, responseId and responseData fall back to "" when absent. callbackId and
                // handlerName stay null, and the branches below use that null to mean "no reply
                // wanted" and "use the default handler".
                if (message.has("data")) {
                    data = message.getString("data");
                } else {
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
                }

                if (message.has("handlerName")) {
                    handlerName = message.getString("handlerName");
                }
            } catch (JSONException e) {
                // a malformed message keeps the fields read so far
            }

            ResponseCallback callback;
            // A non-empty responseId marks a reply to an earlier send. Example: responseId
            // "java_cb_3" calls and removes that stored callback and returns true. An unknown id
            // still runs remove and returns false. If parsing fails before responseId is read, it
            // stays null and the message is treated as a request.
            if (!TextUtils.isEmpty(responseId)) {
                callback = this.responseCallbacks.get(responseId);
                if (callback != null) {
                    callback.onResponse(responseData);
                }
                this.responseCallbacks.remove(responseId);
                return callback != null;
            }

            // The wrapper turns the page's callbackId into the responseId of the reply, so the
            // page can match the answer.
            if (callbackId != null) {
                callback = new JsResponseCallback(callbackId);
            } else {
                callback = null;
            }

            MessageHandler handler;
            if (handlerName != null) {
                handler = this.handlers.get(handlerName);
                // An unknown name returns false and does not fall back to defaultHandler.
                if (handler == null) {
                    return false;
                }
            } else {
                handler = this.defaultHandler;
            }

            // Any exception from the handler gives false. A null defaultHandler throws here and is
            // caught the same way.
            try {
                handler.handle(data, callback);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public final void send(String handlerName, String data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{handlerName, data}, this, patchRedirect, false, 8913)) {
            PatchProxy.accessDispatchVoid(new Object[]{handlerName, data}, this, patchRedirect, false, 8913);
        } else {
            this.send(handlerName, data, (ResponseCallback) null);
        }
    }

    /**
     * Builds a message map with data, an optional callbackId and an optional handlerName, encodes
     * it as JSON, and posts it to the page as a call to
     * WebViewJavascriptBridge._handleMessageFromJava.
     */
    public final void send(String handlerName, String data, ResponseCallback responseCallback) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{handlerName, data, responseCallback}, this, patchRedirect, false, 8914)) {
            PatchProxy.accessDispatchVoid(new Object[]{handlerName, data, responseCallback}, this, patchRedirect, false, 8914);
        } else if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data, responseCallback, handlerName}, this, patchRedirect, false, 8909)) {
            PatchProxy.accessDispatchVoid(new Object[]{data, responseCallback, handlerName}, this, patchRedirect, false, 8909);
        } else {
            Map<String, String> message = new HashMap();
            if (TextUtils.isEmpty(data)) {
                data = "data";
            }

            message.put("data", data);
            if (responseCallback != null) {
                // The callback is stored before the message leaves, so a reply can never arrive
                // ahead of its entry.
                String callbackId = "java_cb_" + ++this.callbackCounter;
                this.responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }

            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }

            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, 8910)) {
                PatchProxy.accessDispatchVoid(new Object[]{message}, this, patchRedirect, false, 8910);
            } else {
                // The JSON is escaped by quoteWrap before it is placed inside the single quotes of
                // the format string. Unescaped quotes or newlines would break the generated
                // script.
                String jsonMsg = new JSONObject(message).toString();
                String quoteWrapJsonMsg;
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{jsonMsg}, this, patchRedirect, false, 8911)) {
                    quoteWrapJsonMsg = (String) PatchProxy.accessDispatch(new Object[]{jsonMsg}, this, patchRedirect, false, 8911);
                } else {
                    quoteWrapJsonMsg = quoteWrap(jsonMsg);
                }
                String messageJS = "javascript:WebViewJavascriptBridge._handleMessageFromJava('%s');";
                final String javascriptCommand = String.format(messageJS, quoteWrapJsonMsg);
                // WebView methods must run on the UI thread. runOnUiThread runs the task at once
                // when already on that thread, and queues it otherwise.
                this.activity.runOnUiThread(new EvaluateScriptTask2(this, javascriptCommand));
            }
        }
    }

    /** Escapes a JSON message for the single-quoted string of the bridge's page call. */
    private static String quoteWrap(String json) {
        // Backslashes are escaped first, so the backslashes added for the later characters are not
        // doubled again. Example: a"b becomes a\"b and it's becomes it\'s, and a line break
        // becomes the two characters \n.
        return json.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\f", "\\f");
    }

    /**
     * Handed to a MessageHandler for a page request. Calling onResponse sends one reply carrying
     * the page's callbackId as responseId.
     */
    private final class JsResponseCallback implements ResponseCallback {

        public static ChangeQuickRedirect patchRedirect;
        private final String responseId;

        public JsResponseCallback(String responseId) {
            this.responseId = responseId;
        }

        @Override
        public final void onResponse(String response) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 8916)) {
                PatchProxy.accessDispatchVoid(new Object[]{response}, this, patchRedirect, false, 8916);
            } else {
                JsBridge bridge = JsBridge.this;
                String callbackId = this.responseId;
                if (JsBridge.patchRedirect != null && PatchProxy.isSupport(new Object[]{callbackId, response}, bridge, JsBridge.patchRedirect, false, 8905)) {
                    PatchProxy.accessDispatchVoid(new Object[]{callbackId, response}, bridge, JsBridge.patchRedirect, false, 8905);
                } else {
                    try {
                        JSONObject message = new JSONObject();
                        message.put("responseId", callbackId);
                        // The regex removes every two-character sequence of a backslash followed
                        // by n. Example: a\nb becomes ab. The result then goes through parseData,
                        // so JSON object text is embedded as an object.
                        message.put("responseData", bridge.parseData(response.replaceAll("\\\\n", "")));
                        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromJava('%s');",
                                quoteWrap(message.toString()));
                        // Replies use EvaluateScriptTask, while send uses EvaluateScriptTask2.
                        // Both load the script on the UI thread.
                        bridge.activity.runOnUiThread(new EvaluateScriptTask(bridge, javascriptCommand));
                    } catch (JSONException e) {
                        // the response is dropped when it cannot be wrapped
                    }
                }
            }
        }

    }

    /**
     * Receives the reply text for one request.
     */
    public interface ResponseCallback {

        void onResponse(String response);
    }

    /**
     * Handles one page request. The callback is null when the page asked for no reply.
     */
    public interface MessageHandler {

        void handle(String data, ResponseCallback callback);
    }
}
