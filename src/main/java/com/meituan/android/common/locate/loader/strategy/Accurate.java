/*
 * Narrows the Instant strategy: a location is taken only while it is younger than the inherited
 * 15000 ms cache window, and it counts as good enough only when its provider is "mars". When the
 * static changeQuickRedirect is set and PatchProxy supports the call, both checks return the
 * dispatched result instead.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Accurate extends Instant {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Accurate() {
        super(LocationLoaderFactory.LoadStrategy.accurate);
    }

    @Override
    public boolean adopt(LocationInfo locationInfo) {
        // Example: a non-"mars" location got 5000 ms ago passes Instant's 15000 ms check and the
        // 3000 ms check, so it is adopted; at 2000 ms or 16000 ms it is rejected.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5570)) {
            // non-"mars" locations are only taken once they are older than 3 seconds
            return super.adopt(locationInfo)
                    && ("mars".equals(locationInfo.location.getProvider()) ||
                    System.currentTimeMillis() - locationInfo.locationGotTime > 3000L);
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5570)).booleanValue();
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5571)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5571)).booleanValue();
        }
        return null != locationInfo && null != locationInfo.location
                && "mars".equals(locationInfo.location.getProvider());
    }
}
