/*
 * Supplies the union id and app id used by config requests.
 */
package com.dianping.logreportswitcher;

public interface AppInfo {
    String getUnionId();

    String getAppId();
}
