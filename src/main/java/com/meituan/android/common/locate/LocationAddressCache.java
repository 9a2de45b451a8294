/*
 * One shared instance over an Android LruCache of at most 20 entries, keyed by coordinates rounded
 * to three decimals. A null address is never stored, so a stored null and a miss look the same to
 * callers.
 */
package com.meituan.android.common.locate;

import android.location.Location;
import android.util.LruCache;

/**
 * The addresses already found, by location rounded to about 100 m, so that nearby fixes do not
 * ask the server again.
 */
public class LocationAddressCache {
    private static final LocationAddressCache INSTANCE = new LocationAddressCache();

    /**
     * When a 21st key is put, the entry used least recently is evicted.
     */
    private final LruCache<String, AddressResult> cache = new LruCache<String, AddressResult>(20);

    public static LocationAddressCache getInstance() {
        return INSTANCE;
    }

    public AddressResult getAddress(Location location) {
        return cache.get(key(location));
    }

    public void putAddress(Location location, AddressResult address) {
        if (address != null) {
            cache.put(key(location), address);
        }
    }

    private static String key(Location location) {
        // Latitude 31.2304 times 1000 is 31230.4, which rounds to 31230, and longitude 121.4737
        // gives 121474, so the key is "31230,121474"; every fix that rounds to the same
        // thousandths shares this key.
        return Math.round(location.getLatitude() * 1000) + "," + Math.round(location.getLongitude() * 1000);
    }
}
