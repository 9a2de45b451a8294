/*
 * Holds only a URL. It does not override equals, so each instance is a separate key, and two
 * requests for one URL run independently.
 */
package com.dianping.dataservice.http.impl;

import com.dianping.dataservice.Request;

/**
 * A GET of one URL.
 */
public class BasicHttpRequest implements Request {
    private final String url;

    public BasicHttpRequest(String url) {
        this.url = url;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String toString() {
        return "GET " + url;
    }
}
