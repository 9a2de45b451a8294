/*
 * Fixed defaults of enabled, not debug and type 0, each of which a subclass can override.
 */
package com.meituan.passport.plugins;

public class DefaultConfig {

    public boolean isEnabled() {
        return true;
    }

    public boolean isDebug() {
        return false;
    }

    public int getType() {
        return 0;
    }

}
