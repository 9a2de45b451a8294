/*
 * Interface the host app implements so that fingerprint code can pull app-side values such as
 * time, tokens, location, sensor samples and identifiers.
 */
package com.meituan.android.common.fingerprint.provider;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;

import java.util.List;

/**
 * The app's values that go into the fingerprint.
 */
public interface FingerprintInfoProvider {
    long serverCurrentTimeMillions();

    String getMagicNumber();

    String getPushToken();

    /** Key that the fingerprint is encrypted with. */
    String key();

    String getChannel();

    LocationInfo getCachedLocation();

    /**
     * Returns a list, so several samples can be supplied in one call.
     */
    List<AccelerometerInfo> getAccelerometerInfoList();

    String getUUID();

    String source();

    String business();

    String dpid();
}
