/*
 * A single string key and value, as passed to BridgeCallback.onRegister.
 */
package com.meituan.android.interfaces;

public final class KeyValue {
    public String key;
    public String value;
}
