/*
 * Provides static helpers over a plain HashMap of header names to values, treating names
 * case-insensitively even though the map itself does not. addHeader calls removeHeader before
 * putting, so at most one key per name, ignoring case, remains afterwards. getHeader and
 * contentLength find keys by scanning the map. contentLength turns the Content-Length value into a
 * long and uses -1 for missing or unparsable input.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpHeaders {

    HttpHeaders() {
    }

    public static void addHeader(HashMap<String, String> headers, String key, String value) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{headers, key, value}, null, changeQuickRedirect, true, 1511)) {
            PatchProxy.accessDispatchVoid(new Object[]{headers, key, value}, null, changeQuickRedirect, true, 1511);
        } else {
            // Removing first matters because HashMap keys are case-sensitive. Without it, putting
            // "Content-Type" over an existing "content-type" would leave both entries.
            removeHeader(headers, key);
            headers.put(key, value);
        }
    }

    public static void removeHeader(HashMap<String, String> headers, String key) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{headers, key}, null, changeQuickRedirect, true, 1512)) {
            PatchProxy.accessDispatchVoid(new Object[]{headers, key}, null, changeQuickRedirect, true, 1512);
        } else {
            // Removal goes through the iterator so entries can be deleted mid-scan without
            // ConcurrentModificationException. Every matching key is removed, not just the first.
            for (Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator(); it.hasNext(); ) {
                if (it.next().getKey().equalsIgnoreCase(key)) {
                    it.remove();
                }
            }
        }
    }

    public static String getHeader(HashMap<String, String> headers, String key) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{headers, key}, null, changeQuickRedirect, true, 1513)) {
            return (String) PatchProxy.accessDispatch(new Object[]{headers, key}, null, changeQuickRedirect,
                    true, 1513);
        }
        // A null map yields null. The scan returns the first key equal ignoring case in HashMap
        // order, which is the only match when entries were added through addHeader.
        if (headers != null) {
            for (Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> e = it.next();
                if (key.equalsIgnoreCase(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    public static long contentLength(HashMap<String, String> headers) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, true, 1514)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, true, 1514))
                    .longValue();
        }
        return stringToLong(getHeader(headers, "Content-Length"));
    }

    private static long stringToLong(String s) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, 1515)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, 1515);
        }
        // For example, "1024" gives 1024, while null, "abc" or " 12" give -1, because
        // Long.parseLong accepts no spaces. -1 is also the value the converter treats as an
        // unknown length.
        if (s == null) return -1;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    public static ChangeQuickRedirect changeQuickRedirect;
}
