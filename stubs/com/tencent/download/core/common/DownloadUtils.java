/*
 * Stand-in for the closed Tencent (QCloud) downloader SDK: only the members the SDK pieces in the
 * tree call.
 */
package com.tencent.download.core.common;

import java.net.URI;
import java.util.regex.Pattern;

public final class DownloadUtils {

    private DownloadUtils() {
    }

    /** The host of a URL, or null when it has none. */
    public static String getHost(String url) {
        try {
            return url == null ? null : new URI(url.trim()).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the host matches the pattern as a whole. */
    public static boolean matches(Pattern pattern, String host) {
        return pattern != null && host != null && pattern.matcher(host).matches();
    }
}
