/*
 * Keeps named CacheHandler instances in one static map and passes calls on to them. initHandlers
 * initializes every handler, and findResource asks each in turn and returns the first non-null
 * CacheResponse. Handlers must be registered before initHandlers runs, or that call won't
 * initialize them.
 */
package com.dianping.titans.cache;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;

public final class CacheRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by name, so registering an existing name replaces the earlier handler. HashMap order
     * is unspecified, so the handler asked first doesn't follow registration order.
     */
    private final static HashMap<String, CacheHandler> handlers = new HashMap<>();

    public static void initHandlers(Context context) {
        // Each method runs its own body unless changeQuickRedirect is set and PatchProxy reports
        // support; in that case PatchProxy handles the call.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 6359)) {
            Iterator<CacheHandler> ith = handlers.values().iterator();
            while (ith.hasNext()) {
                ith.next().initialize(context);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 6359);
        }
    }

    public static void registerHandler(String name, CacheHandler handler) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{name, handler}, null, changeQuickRedirect, true, 6360)) {
            handlers.put(name, handler);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{name, handler}, null, changeQuickRedirect, true, 6360);
        }
    }

    public static CacheResponse findResource(Context context, String tag, String uriString) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, tag, uriString}, null, changeQuickRedirect, true, 6363)) {
            Iterator<CacheHandler> ith = handlers.values().iterator();
            while (ith.hasNext()) {
                CacheResponse dcr = ith.next().findResource(context, tag, uriString);
                if (dcr != null) {
                    return dcr;
                }
            }
            // Null when no handler answers or none are registered.
            return null;
        } else {
            return (CacheResponse) PatchProxy.accessDispatch(new Object[]{context, tag, uriString}, null, changeQuickRedirect, true, 6363);
        }
    }
}
