/*
 * Receives an event name and its payload, which SubscribeHandler delivers through it.
 */
package com.meituan.android.mtnb.message;

public interface MessageSubscriber {
    void onMessage(String event, String payload);
}
