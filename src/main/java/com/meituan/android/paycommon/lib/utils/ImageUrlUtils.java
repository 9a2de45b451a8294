/*
 * Normalises image addresses from the pay server before they reach the image loader.
 */
package com.meituan.android.paycommon.lib.utils;

import android.text.TextUtils;

/**
 * Makes the image addresses the pay server sends loadable: a scheme-relative address ("//host/x")
 * gets https, an empty one stays empty.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only a leading double slash is rewritten; an address with its own scheme, or a relative
        // one, comes back unchanged.
        return url.startsWith("//") ? "https:" + url : url;
    }
}
