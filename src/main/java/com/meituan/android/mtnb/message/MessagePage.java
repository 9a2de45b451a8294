/*
 * Empty marker interface that PublishHandler tests the current activity against.
 */
package com.meituan.android.mtnb.message;

public interface MessagePage {
}
