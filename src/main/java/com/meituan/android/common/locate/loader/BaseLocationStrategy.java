/*
 * Holds tuning values that are public and not final, so each load's strategy may be changed. The
 * strategy enum lets LocationLoader tell instant and accurate loads apart.
 */
package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;

/**
 * Decides for one load which fixes are delivered (adopt) and which end it (goodEnough).
 */
public abstract class BaseLocationStrategy {
    public final LocationLoaderFactory.LoadStrategy strategy;
    /** Smallest move, in meters, between GPS updates. */
    public float gpsDistanceGap = 10.0F;
    /** How long a cached fix is still delivered, in milliseconds. */
    public long cacheValid = 2 * 60 * 1000L;
    /** How long a cached "mark" (final) fix is still delivered, in milliseconds. */
    public long markValid = 30 * 60 * 1000L;

    protected BaseLocationStrategy(LocationLoaderFactory.LoadStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Called for each fix before goodEnough. adopt decides delivery and goodEnough ends the load;
     * both may be true for the same fix.
     */
    public abstract boolean adopt(LocationInfo locationInfo);

    public abstract boolean goodEnough(LocationInfo locationInfo);
}
