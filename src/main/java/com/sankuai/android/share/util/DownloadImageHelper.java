/*
 * Strips every ".webp" occurrence from an image URL and passes null through, e.g. "a/b.jpg.webp"
 * becomes "a/b.jpg".
 */
package com.sankuai.android.share.util;

/**
 * Image URLs for share thumbnails: the webp variant is not used (share targets take jpg/png).
 */
public final class DownloadImageHelper {

    private DownloadImageHelper() {
    }

    public static String changeDownImageRedirect(String url) {
        return url == null ? null : url.replace(".webp", "");
    }
}
