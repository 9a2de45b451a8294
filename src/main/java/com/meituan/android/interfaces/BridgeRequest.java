/*
 * One bridge call; BaseJsHandler takes a response's handler id from it or from its payload.
 */
package com.meituan.android.interfaces;

public final class BridgeRequest {
    public String payload; //一般是json串
    public String module;
    public String method;
    public String token;
    public String handlerId;
}
