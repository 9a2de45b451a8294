package com.meituan.passport.plugins;

/**
 * Subclasses supply version, app id and environment, all as plain ints.
 */
public abstract class ConfigBase {

    public abstract int getVersion();
    public abstract int getAppId();
    public abstract int getEnvironment();

    /**
     * Which login screens FragmentFactory builds: 1 SMS-uplink, 2 nickname sign-up, else mobile.
     */
    public int getMode() {
        return 0;
    }

    /**
     * Sent with a mobile sign-up; null when the host has none to give.
     */
    public String getDeviceId() {
        return null;
    }

}
