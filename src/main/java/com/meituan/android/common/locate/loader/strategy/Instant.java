/*
 * Adopts any location, cached or not, purely by age: it must be younger than cacheValid, which
 * both constructors set to 15000 ms.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Instant extends Normal {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Instant() {
        super(LocationLoaderFactory.LoadStrategy.instant);
        // Only the no-argument constructor clears the GPS distance gap; subclasses built through
        // the strategy constructor keep the inherited value.
        gpsDistanceGap = 0.0F;
        cacheValid = 15000L;
    }

    public Instant(LocationLoaderFactory.LoadStrategy strategy) {
        super(strategy);
        cacheValid = 15000L;
    }

    @Override
    public boolean adopt(LocationInfo locationInfo) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5574)) {
            // Example: a location 10000 ms old passes, one 15000 ms old does not, since the
            // comparison is strict.
            return System.currentTimeMillis() - locationInfo.locationGotTime < cacheValid;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5574)).booleanValue();
    }
}
