/*
 * Turns the host's loading state on and completes the call with no payload.
 */
package com.dianping.titans.js.jshandler;

public class EnableFlagOnHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        getHost().setLoading(true);
        complete();
    }

}
