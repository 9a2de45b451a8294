/*
 * Callback receiving a message and a Boolean success flag.
 */
package com.meituan.passport.listener;

public interface ResultListener {
    void onResult(String msg, Boolean ok);
}
