/*
 * Turns the host's loading state off and completes the call with no payload.
 */
package com.dianping.titans.js.jshandler;

public class EnableFlagOffHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        getHost().setLoading(false);
        complete();
    }

}
