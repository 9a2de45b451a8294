/*
 * A fixed copy of a Builder whose public fields the caller fills in directly.
 */
package com.dianping.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.InputStream;
import java.util.HashMap;

/**
 * One request of the {@link NVNetworkService}: URL, method, headers and an optional body stream.
 */
public final class NVRequest {
    public final String url;
    public final String method;
    public final HashMap<String, String> headers;
    public final InputStream input;

    public NVRequest(Builder builder) {
        this.url = builder.url;
        // A missing method defaults to GET and missing headers to an empty map; a headers map that
        // is given is kept as is, not copied.
        this.method = builder.method == null ? "GET" : builder.method;
        this.headers = builder.headers == null ? new HashMap<String, String>() : builder.headers;
        this.input = builder.input;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public String method;
        public HashMap<String, String> headers;
        public InputStream input;
    }
}
