/*
 * Base strategy for cache handling: a freshly obtained location is always adopted, while a cached
 * one is adopted only within an age limit that depends on its provider. A location counts as good
 * enough when its provider is "mark". Instant, Accurate and UseCache build on these rules.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Normal extends BaseLocationStrategy {
    /**
     * When set and PatchProxy supports a call, each override here returns the dispatched result
     * and skips its own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Normal() {
        super(LocationLoaderFactory.LoadStrategy.normal);
    }

    public Normal(LocationLoaderFactory.LoadStrategy strategy) {
        super(strategy);
    }

    @Override
    public boolean adopt(LocationInfo locationInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5575)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5575)).booleanValue();
        } else if (!locationInfo.isCachedLocation) {
            return true;
        } else {
            // Cached "mark" locations use the inherited markValid limit; every other cached
            // provider uses cacheValid, and both comparisons are strict, so an age equal to the
            // limit is rejected.
            if ("mark".equals(locationInfo.location.getProvider())) {
                if (System.currentTimeMillis() - locationInfo.locationGotTime < markValid) {
                    return true;
                }
                return false;
            } else if (System.currentTimeMillis() - locationInfo.locationGotTime < cacheValid) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5576)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5576)).booleanValue();
        }
        return "mark".equals(locationInfo.location.getProvider());
    }
}
