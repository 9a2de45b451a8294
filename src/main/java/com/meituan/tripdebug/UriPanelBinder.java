/*
 * Keeps the debug page, a uri handler and a parameter map, and hands a list of travel uris to that
 * page for display; subclasses say through isUriEnabled whether their uris apply.
 */
package com.meituan.tripdebug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.bean.TravelUri;

import java.util.List;
import java.util.Map;

/**
 * Uri面板绑定器
 */
public abstract class UriPanelBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    UriHandler uriHandler;
    TripDebugFragment fragment;
    Map<String, String> params;

    public abstract boolean isUriEnabled();

    public final void bindUris(List<TravelUri> travelUriList) {
        // When a redirect is installed and supports method id 5279, it runs instead and the body
        // below is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{travelUriList}, this, changeQuickRedirect, false, 5279)) {
            PatchProxy.accessDispatchVoid(new Object[]{travelUriList}, this, changeQuickRedirect, false, 5279);
            return;
        }
        // With no page attached yet, the uris are dropped without error.
        if (fragment == null) {
            return;
        }
        // The page stores the uris and rebuilds its list with the uri footers and the header
        fragment.bindUris(travelUriList);
    }
}
