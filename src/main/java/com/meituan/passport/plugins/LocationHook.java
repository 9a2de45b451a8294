/*
 * Host-supplied source of the current Location; DeviceInfoInterceptor tolerates null.
 */
package com.meituan.passport.plugins;

import android.location.Location;

public abstract class LocationHook {
    public abstract Location getLocation();
}
