/*
 * Pairs a page name with its PageHost and builds that name as a URL with the host's current
 * location appended as lat and lng query parameters.
 */
package com.sankuai.android.webview;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 记录name及其对应的PageHost
 *
 */
public final class HandlerEntry {
    String name;

    public static ChangeQuickRedirect changeQuickRedirect;
    PageHost handler;

    public HandlerEntry(String name, PageHost handler) {
        this.name = name;
        this.handler = handler;
    }

    /**
     * The url (name) with the page's common parameters: lat and lng of the host's location.
     */
    public String getUrl() {
        // With no handler, no location or an empty name, the name comes back unchanged, so a null
        // or empty name never reaches Uri.parse.
        Location location = handler == null ? null : handler.getLocation();
        if (location == null || TextUtils.isEmpty(name)) {
            return name;
        }
        // Parameters are appended, not replaced: "page?x=1" at latitude 1.5 and longitude 2.0
        // gives "page?x=1&lat=1.5&lng=2.0", and a name that already has lat gains a second one.
        return Uri.parse(name).buildUpon()
                .appendQueryParameter("lat", String.valueOf(location.getLatitude()))
                .appendQueryParameter("lng", String.valueOf(location.getLongitude()))
                .build().toString();
    }
}
