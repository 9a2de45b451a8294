/*
 * DefaultHttpService calls these on its worker thread, passing bytes read so far and the
 * Content-Length.
 */
package com.dianping.dataservice;

/**
 * A {@link RequestHandler} that also hears when the request starts and how far it has got.
 */
public interface FullRequestHandler extends RequestHandler {
    void onRequestStart(Request request);

    void onRequestProgress(Request request, int count, int total);
}
