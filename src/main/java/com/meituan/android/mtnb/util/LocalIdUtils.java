/*
 * Builder writes a file's absolute path as query parameter path plus any extra parameters;
 * isLocalId checks the scheme and a non-empty path; getFile and getParams split the id back apart.
 */
package com.meituan.android.mtnb.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Local ids hand a page a file of the app ("knb-media://client?path=<file>&key=value..."); the page
 * uses the id as an image URL and LocalResourceLoader serves the file.
 */
public final class LocalIdUtils {
    private static final String SCHEME = "knb-media";

    private LocalIdUtils() {
    }

    public static boolean isLocalId(String id) {
        return !TextUtils.isEmpty(id) && id.startsWith(SCHEME + "://")
                && !TextUtils.isEmpty(Uri.parse(id).getQueryParameter("path"));
    }

    public static File getFile(String id) {
        // Precondition: isLocalId(id) holds, since with no path parameter getQueryParameter gives
        // null and new File(null) throws NullPointerException.
        return new File(Uri.parse(id).getQueryParameter("path"));
    }

    /**
     * The id's query parameters other than path.
     */
    public static Map<String, String> getParams(String id) {
        Uri uri = Uri.parse(id);
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            if (!"path".equals(name)) {
                // getQueryParameter gives the first value, so a repeated name keeps its first
                // value.
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    public static final class Builder {
        private final Uri.Builder builder;

        public Builder(File file) {
            builder = new Uri.Builder().scheme(SCHEME).authority("client")
                    .appendQueryParameter("path", file.getAbsolutePath());
        }

        public Builder addParam(String name, String value) {
            builder.appendQueryParameter(name, value);
            return this;
        }

        public String build() {
            return builder.build().toString();
        }
    }
}
