/*
 * String settings read by LocationLoader, which parses LOCATION_TIMEOUT as a long.
 */
package com.meituan.android.common.locate;

/**
 * Settings of one location load, e.g. "locationTimeout" in milliseconds.
 */
public interface LoadConfig {
    String LOCATION_TIMEOUT = "locationTimeout";

    String get(String key);
}
