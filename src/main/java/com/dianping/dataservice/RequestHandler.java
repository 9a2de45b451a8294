/*
 * DefaultHttpService calls at most one of these per exec, and none after abort.
 */
package com.dianping.dataservice;

/**
 * Receives the end of a request: it finished with a response, or failed before one came.
 */
public interface RequestHandler {
    void onRequestFinish(Request request, Response response);

    void onRequestFailed(Request request, Response response);
}
