/*
 * Callback contract for bridge events: key-value registration, namespaced warnings, and progress,
 * success or failure reported per callback URL.
 */
package com.meituan.android.interfaces;

import java.util.List;

public interface BridgeCallback {
    void onRegister(List<KeyValue> keyValues);
    void onWarning(String namespace, String message);
    void onProgress(String callbackUrl, String data);
    void onSuccess(String callbackUrl, String data);
    void onFailure(String callbackUrl);
}
