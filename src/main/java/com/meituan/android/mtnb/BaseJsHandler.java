/*
 * Base for command handlers. execute stores the request, lets the subclass build the result data,
 * fills the response and returns it as JSON. Filling the response settles its handler id, first
 * from the request and then from a callbackId inside the request payload. It then passes the
 * response and current request to each listener that is still alive. Listeners are held weakly, so
 * registering one does not keep it alive. WebJsHandler adds a step of its own before calling this
 * fillResponse.
 */
package com.meituan.android.mtnb;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsHandler;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseJsHandler implements JsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read later by obtainHandlerId, parseCallbackId and the listener loop, so it has to be set
     * before fillResponse runs.
     */
    public BridgeRequest request;  //每次执行前都会赋值

    protected List<WeakReference<ResultListener>> listeners = new ArrayList<>();

    /**
     * 与WebView建立连接，WebJsHandler需要实现该方法
     */
    @Override
    public void setJsBridge(JsContext ctx) {
    }

    @Override
    public void init() {
    }

    @Override
    public String execute(final BridgeRequest request) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 11386)) {
            return (String) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 11386);
        }
        // A null request returns an empty string without building data or notifying anyone.
        String jsonStr = "";
        if (request == null) {
            return jsonStr;
        }
        this.request = request;
        JsResponse response = new JsResponse();

        // buildData gets the response, so it can set code or extra itself; its return value
        // becomes response.data only when it is not null.
        Object data = buildData(response);

        fillResponse(response, data);

        try {
            Gson gson = new Gson();
            // If serialisation throws, the empty string is returned, although listeners have
            // already been notified.
            jsonStr = gson.toJson(response);
        } catch (Exception e) {
        }
        return jsonStr;
    }

    /**
     * 此方法用于建立数据bean
     *
     * @return 建立的数据bean
     */
    protected abstract Object buildData(JsResponse response);

    @Override
    public void addListener(ResultListener listener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 11387)) {
            PatchProxy.accessDispatchVoid(new Object[]{listener}, this, changeQuickRedirect, false, 11387);
            return;
        }
        // Null listeners are dropped; a listener added twice receives each result twice.
        if (listener != null) {
            WeakReference<ResultListener> ref = new WeakReference<>(listener);
            listeners.add(ref);
        }
    }

    protected void fillResponse(JsResponse response, Object data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response, data}, this, changeQuickRedirect, false, 11388)) {
            PatchProxy.accessDispatchVoid(new Object[]{response, data}, this, changeQuickRedirect, false, 11388);
            return;
        }
        if (response == null) {
            return;
        }
        // Null data keeps whatever buildData put in response.data, but the id is still filled and
        // listeners still run.
        if (data != null) {
            response.data = data;
        }
        fillHandlerIdAndNotify(response);
    }

    // Fills in a missing handler id, then passes the response to all live listeners.
    private void fillHandlerIdAndNotify(JsResponse response) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 11389)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 11389);
            return;
        }
        // An id already on the response wins. Otherwise request.handlerId is used, then the
        // payload's callbackId: an empty handlerId with payload {"callbackId":"cb7"} gives cb7.
        if (response != null && TextUtils.isEmpty(response.handlerId)) {
            String handlerId = obtainHandlerId();
            if (TextUtils.isEmpty(handlerId)) {
                handlerId = parseCallbackId();
            }

            if (!TextUtils.isEmpty(handlerId)) {
                response.handlerId = handlerId;
            }
        }

        // The count is taken once, before the loop; entries whose listener was garbage collected
        // are skipped but stay in the list.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            ResultListener listener = listeners.get(i).get();
            if (listener != null) {
                listener.onResult(response, request);
            }
        }
    }

    private String obtainHandlerId() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 11390)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 11390);
        }
        if (request == null) {
            return "";
        }
        return request.handlerId;
    }

    private String parseCallbackId() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 11391)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 11391);
        }
        String callbackId = "";
        Gson gson = new Gson();
        RequestPayload payload = null;
        try {
            // Malformed payload JSON is swallowed and leaves the result as an empty string.
            payload = gson.fromJson(request.payload, RequestPayload.class);
        } catch (Exception e) {
        }
        if (payload != null) {
            callbackId = payload.callbackId;
        }
        return callbackId;
    }

    /**
     * 请求payload中的callbackId
     */
    private class RequestPayload {
        /**
         * Gson fills only this field and ignores any other keys in the payload.
         */
        String callbackId;
    }
}
