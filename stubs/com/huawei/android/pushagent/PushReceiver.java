/*
 * Stand-in for the closed Huawei push SDK: only the members the app calls. No Huawei push service
 * exists here, so nothing ever delivers tokens, messages or events unless a test sends them.
 */
package com.huawei.android.pushagent;

public class PushReceiver {

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }
}
