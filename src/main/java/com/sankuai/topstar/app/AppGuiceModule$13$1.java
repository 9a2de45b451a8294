package com.sankuai.topstar.app;

import android.location.Location;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.time.NtpTimeSync;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.LocationCapture;

import java.util.List;

/**
 * Supplies device and environment values to FingerprintManager. Time comes from NtpTimeSync, uuid,
 * channel and push token from DeviceInfo.
 */
public final class AppGuiceModule$13$1 implements FingerprintInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppGuiceModule$13 owner;

    AppGuiceModule$13$1(AppGuiceModule$13 owner) {
        this.owner = owner;
    }

    @Override
    public final long serverCurrentTimeMillions() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13169)) ? NtpTimeSync.currentTime() : ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13169)).longValue();
    }

    @Override
    public final String getMagicNumber() {
        return "428410883";
    }

    @Override
    public final String getPushToken() {
        return DeviceInfo.pushToken;
    }

    @Override
    public final String key() {
        return "YOUR_FINGERPRINT_KEY";
    }

    @Override
    public final String getChannel() {
        return DeviceInfo.channel;
    }

    @Override
    public final LocationInfo getCachedLocation() {
        // Returns null when there is no capture or no fix yet. Otherwise only latitude and
        // longitude are passed on.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13170)) {
            return (LocationInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13170);
        }
        // This get() builds the LocationCapture, and with it the MasterLocator, on first use.
        LocationCapture locationCapture = (LocationCapture) this.owner.val$locationCaptureProvider.get();
        Location location = locationCapture == null ? null : locationCapture.location;
        if (location == null) {
            return null;
        }
        return new LocationInfo(location.getLatitude(), location.getLongitude());
    }

    @Override
    public final List<AccelerometerInfo> getAccelerometerInfoList() {
        // No accelerometer data is supplied. Callers receive null, not an empty list.
        return null;
    }

    @Override
    public final String getUUID() {
        // Reads DeviceInfo.uuid directly rather than through IdProvider, so it never starts a
        // fetch and may return an empty value.
        return DeviceInfo.uuid;
    }

    @Override
    public final String source() {
        return "test";
    }

    @Override
    public final String business() {
        return "test";
    }

    @Override
    public final String dpid() {
        return "test";
    }
}
