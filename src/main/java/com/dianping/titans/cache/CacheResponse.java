/*
 * Holds one cached resource; the two-argument constructor marks it LOCAL_FILE. TitansWebViewClient
 * passes mimeType and data straight to a WebResourceResponse.
 */
package com.dianping.titans.cache;

import java.io.InputStream;

/**
 * A resource a CacheHandler serves in place of the network: its mime type, its data and where it
 * came from.
 */
public final class CacheResponse {
    public enum Source {
        LOCAL_FILE, LOCAL_ID, HTTP_DNS
    }

    public final String mimeType;
    public final InputStream data;
    public final Source source;

    public CacheResponse(String mimeType, InputStream data) {
        this(mimeType, data, Source.LOCAL_FILE);
    }

    public CacheResponse(String mimeType, InputStream data, Source source) {
        this.mimeType = mimeType;
        this.data = data;
        this.source = source;
    }
}
