/*
 * Decides whether a URL is remote from its scheme alone, ignoring case and surrounding whitespace;
 * a null URL is not remote.
 */
package com.dianping.imagemanager.utils;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** True for http and https URLs, which are downloaded; anything else is a local path. */
    public static boolean isRemoteUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
