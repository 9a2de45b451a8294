/*
 * Stand-in for the closed Huawei push SDK: only the members the app calls. No Huawei push service
 * exists here: its broadcasts come only from whoever sends them (api/PushEventReceiver reads them).
 */
package com.huawei.android.pushagent;

public class PushReceiver {

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }
}
