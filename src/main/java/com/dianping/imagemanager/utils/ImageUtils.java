/*
 * Copies a context and an optional config into AppContext's static fields. setConfig must come
 * before init, because init reads the config only once.
 */
package com.dianping.imagemanager.utils;

import android.content.Context;

/**
 * Sets up the image manager for the process: {@code new ImageUtils(context).setConfig(config).init()}.
 */
public final class ImageUtils {
    private final Context context;
    private ImageConfig config;

    public ImageUtils(Context context) {
        // Prefers the application context so that the static field does not keep an activity
        // alive; it falls back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A null config keeps the defaults. */
    public final ImageUtils setConfig(ImageConfig config) {
        this.config = config;
        return this;
    }

    public final void init() {
        AppContext.context = this.context;
        // A null config gives download type 0.
        AppContext.downloadType = this.config != null ? this.config.downloadType : 0;
        AppContext.inited = true;
    }

    /** Settings for {@link #setConfig}. */
    public static class ImageConfig {
        /** 0: plain HTTP downloads; 1: the QCloud downloader. */
        public int downloadType;
    }
}
