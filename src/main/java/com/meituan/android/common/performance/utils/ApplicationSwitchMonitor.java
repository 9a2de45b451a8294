/*
 * Callback pair for the whole app moving between foreground and background, implemented by
 * whatever needs to react to the switch.
 */
package com.meituan.android.common.performance.utils;

/** Told when the app comes to the foreground (first activity started) or goes to the background. */
public interface ApplicationSwitchMonitor {
    void applicationEnterForeground();

    void applicationEnterBackground();
}
