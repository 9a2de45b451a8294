/*
 * Connects the Android LocationManager to the locator scheme. onStart registers for GPS and
 * network updates, at least 1 s and distanceGap meters apart, delivered on the main looper.
 * onLocationChanged forwards each fix, and onStop unregisters. GPS fixes are also written to
 * CacheLocationInfoProvider with their receipt time. MasterLocator uses getLastKnownLocation when
 * it has no live fix yet.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.android.common.locate.provider.CacheLocationInfoProvider;
import com.meituan.android.common.locate.util.LogUtils;

/**
 * Fixes from the system's location providers (GPS and network).
 */
public class GpsLocator extends AbstractLocator implements LocationListener {
    private static final long MIN_TIME = 1000L;

    private final LocationManager locationManager;
    private final float distanceGap;
    /**
     * Makes a second start do nothing, and makes a stop without a start skip removeUpdates.
     */
    private boolean running;

    public GpsLocator(Context context, float distanceGap) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.distanceGap = distanceGap;
    }

    @Override
    protected int onStart() {
        // Without a LocationManager, running stays false, yet TYPEGPS is still returned.
        if (!running && locationManager != null) {
            running = true;
            request(LocationManager.GPS_PROVIDER);
            request(LocationManager.NETWORK_PROVIDER);
        }
        return LocatorEvent.TYPEGPS;
    }

    private void request(String provider) {
        try {
            // A provider the device lacks is skipped, because requesting it throws
            // IllegalArgumentException. A missing permission is caught and logged, so start never
            // throws.
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME, distanceGap, this, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            LogUtils.log(GpsLocator.class, e);
        }
    }

    @Override
    protected void onStop() {
        if (running) {
            running = false;
            try {
                // One call drops both provider registrations, because both used this same
                // listener.
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                LogUtils.log(GpsLocator.class, e);
            }
        }
    }

    /** The newest fix the system still holds, or null. */
    public Location getLastKnownLocation() {
        Location best = null;
        if (locationManager == null) {
            return null;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the newer fix by fix time. For example, a GPS fix at 1000 and a network
                // fix at 5000 give the network one. On equal times GPS, checked first, is kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtils.log(GpsLocator.class, e);
            }
        }
        return best;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only GPS fixes go to the cache provider. Network fixes are just forwarded.
        if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            CacheLocationInfoProvider.setLastGpsCachedLocation(location, System.currentTimeMillis());
        }
        notifyLocatorMsg(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
