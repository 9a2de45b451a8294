/*
 * Lets the bridge remove one subscribed handler, identified by id and key.
 */
package com.meituan.android.mtnb.message;

/**
 * A page that keeps the message handlers its script subscribed; true when one was removed.
 */
public interface MessageListener {
    boolean removeHandler(String handlerId, String key);
}
