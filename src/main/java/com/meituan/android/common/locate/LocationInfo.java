/*
 * An immutable value that MasterLocator passes to its listeners. MasterLocator builds live fixes
 * with isCachedLocation false and cached ones with true.
 */
package com.meituan.android.common.locate;

import android.location.Location;

/**
 * A location fix, when it was got, and whether it is a cached (earlier) fix.
 */
public class LocationInfo {
    public final Location location;
    public final boolean isCachedLocation;
    /**
     * Milliseconds since the epoch: the device clock when a live fix arrived, or the fix's own
     * time for a fix the system held.
     */
    public final long locationGotTime;

    public LocationInfo(Location location, boolean isCachedLocation, long locationGotTime) {
        this.location = location;
        this.isCachedLocation = isCachedLocation;
        this.locationGotTime = locationGotTime;
    }

    public interface LocationInfoListener {
        /** Told about each fix; returning false ends the listening. */
        boolean onLocationGot(LocationInfo info);
    }
}
