/*
 * Enables back navigation only when enabled equals 1; a missing value reads as 0 and disables it.
 */
package com.dianping.titans.js.jshandler;

public class SetEnabledHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        int enabled = getRequest().params.optInt("enabled");
        getHost().setBackable(enabled == 1);
    }

}
