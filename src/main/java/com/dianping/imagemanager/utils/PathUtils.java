/*
 * Strips everything up to and including "://" if present, then maps each character to itself or
 * '_'.
 */
package com.dianping.imagemanager.utils;

/**
 * Maps a URL to a relative file path that is safe on every file system: the host and path with
 * every character outside [A-Za-z0-9._-] replaced by '_'.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static String urlToPath(String url) {
        String s = url;
        int scheme = s.indexOf("://");
        if (scheme != -1) {
            s = s.substring(scheme + 3);
        }
        StringBuilder path = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean safe = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '_' || c == '-';
            path.append(safe ? c : '_');
        }
        return path.toString();
    }
}
