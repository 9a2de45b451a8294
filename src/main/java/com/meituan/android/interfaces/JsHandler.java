/*
 * Handler contract: execute turns a BridgeRequest into a reply string, and each registered
 * ResultListener receives the response together with its request.
 */
package com.meituan.android.interfaces;

public interface JsHandler {
    void init();
    void setJsBridge(JsContext ctx);
    String execute(BridgeRequest request);
    void addListener(ResultListener listener);

    public interface ResultListener {
        public void onResult(JsResponse response, BridgeRequest request);
    }
}
