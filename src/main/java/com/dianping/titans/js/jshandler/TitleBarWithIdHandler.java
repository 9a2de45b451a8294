/*
 * Runs the inherited title bar handling unchanged, then reads the request's handlerId value.
 */
package com.dianping.titans.js.jshandler;

public class TitleBarWithIdHandler extends TitleBarHandler {

    @Override
    public final void onCreate() {
        super.onCreate();

        String handlerId = getRequest().params.optString("handlerId");
    }
}
