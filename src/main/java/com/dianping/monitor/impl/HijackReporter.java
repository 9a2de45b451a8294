/*
 * A process-wide single instance, created on first request, that holds the context, product id and
 * URL for hijack reports.
 */
package com.dianping.monitor.impl;

import android.content.Context;

/**
 * The process-wide endpoint for hijack reports of one product: created once, with the first caller's
 * settings.
 */
public final class HijackReporter {
    private static HijackReporter instance;

    final Context context;
    final int productId;
    final String url;

    private HijackReporter(Context context, int productId, String url) {
        this.context = context;
        this.productId = productId;
        this.url = url;
    }

    /**
     * Synchronized so that only the first caller's arguments are stored; all later calls get that
     * same instance back and their arguments have no effect.
     */
    public static synchronized HijackReporter getInstance(Context context, int productId, String url) {
        if (instance == null) {
            instance = new HijackReporter(context, productId, url);
        }
        return instance;
    }
}
