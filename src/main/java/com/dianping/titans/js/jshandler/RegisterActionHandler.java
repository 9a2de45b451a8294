/*
 * Registers this same handler with the host under the request's action name, then completes at
 * once.
 */
package com.dianping.titans.js.jshandler;

public class RegisterActionHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        String action = getRequest().params.optString("action");

        getHost().registerHandler(action, this);
        complete();
    }

}
