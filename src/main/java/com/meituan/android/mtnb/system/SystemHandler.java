package com.meituan.android.mtnb.system;

/**
 * The app's handler of the system module, set through MtnbBridge.Builder.
 */
public interface SystemHandler {
}
