/*
 * Single-method callback; granted is false when the permission was refused.
 */
package com.meituan.android.mtnb.system;

/**
 * Told whether the permission a page's call needs was granted.
 */
public interface PermissionCallback {
    void onResult(boolean granted);
}
