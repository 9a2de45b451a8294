/*
 * Read-only view of a request's URI parts, credentials, method, headers and signature key;
 * CandyUtils reads the method, path, URI and key from it when signing.
 */
package com.meituan.android.common.candy;

import java.net.URI;
import java.util.Map;

/**
 * What the request signature is computed from.
 */
public interface CandyOriginalMaterial {
    String getScheme();

    String getHost();

    int getPort();

    String getPath();

    String getPass();

    String getUser();

    String getSignatureKey();

    String getHttpMethod();

    URI getOriginalUri();

    Map<String, String> getOriginalHeaders();
}
