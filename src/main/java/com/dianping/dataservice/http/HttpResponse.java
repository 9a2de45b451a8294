/*
 * In DefaultHttpService's responses, result() holds the body as a byte array.
 */
package com.dianping.dataservice.http;

import com.dianping.dataservice.Response;

/**
 * An HTTP answer: status code and body bytes. A request that failed before any status arrived has
 * status 0.
 */
public interface HttpResponse extends Response {
    int statusCode();
}
