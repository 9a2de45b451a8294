package com.meituan.passport.plugins;

/**
 * Subclasses supply version, app id and environment, all as plain ints.
 */
public abstract class ConfigBase {

    public abstract int getVersion();
    public abstract int getAppId();
    public abstract int getEnvironment();

}
