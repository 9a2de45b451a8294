/*
 * Asks the host to refresh its content, then completes the request.
 */
package com.dianping.titans.js.jshandler;

public class RefreshHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        getHost().refresh();
        complete();
    }
}
