/*
 * Turns a JSON string into a BridgeRequest.
 */
package com.meituan.android.interfaces;

public interface RequestParser {
    public BridgeRequest parseRequest(String json);
}
