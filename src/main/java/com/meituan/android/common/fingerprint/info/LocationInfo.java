/*
 * Immutable latitude and longitude pair, set once by the constructor.
 */
package com.meituan.android.common.fingerprint.info;

public class LocationInfo {
    public final double lat;
    public final double lng;

    public LocationInfo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
