/*
 * Callback receiving an action name and a Boolean success flag.
 */
package com.meituan.passport.listener;

public interface ActionListener {
    void onAction(String action, Boolean ok);
}
