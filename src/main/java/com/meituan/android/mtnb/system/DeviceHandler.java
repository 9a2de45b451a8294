package com.meituan.android.mtnb.system;

/**
 * The app's device information handler, set through MtnbBridge.Builder.
 */
public interface DeviceHandler {
}
