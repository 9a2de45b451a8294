/*
 * Cache contract: initialize with a Context, then look up resources by tag and URI.
 */
package com.dianping.titans.cache;

import android.content.Context;

public interface CacheHandler {

    void initialize(Context context);

    CacheResponse findResource(Context context, String tag, String uriString);
}
