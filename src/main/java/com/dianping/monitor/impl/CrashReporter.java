/*
 * A lazily created, process-wide single instance that holds a context, a product id and a URL for
 * crash reporting.
 */
package com.dianping.monitor.impl;

import android.content.Context;

/**
 * The process-wide endpoint for crash logs of one product: created once, with the first caller's
 * settings.
 */
public final class CrashReporter {
    private static CrashReporter instance;

    final Context context;
    final int productId;
    final String url;

    private CrashReporter(Context context, int productId, String url) {
        this.context = context;
        this.productId = productId;
        this.url = url;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the arguments of every
     * later call are ignored, even when they differ.
     */
    public static synchronized CrashReporter getInstance(Context context, int productId, String url) {
        if (instance == null) {
            instance = new CrashReporter(context, productId, url);
        }
        return instance;
    }
}
