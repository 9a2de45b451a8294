/*
 * Static holders for the most recent cell list, the Wi-Fi scan results, and a cached GPS fix with
 * its time, shared across the process. Setters overwrite by reference, and getters return whatever
 * was last stored, or null until something is set.
 */
package com.meituan.android.common.locate.provider;

import android.location.Location;
import android.net.wifi.ScanResult;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CacheLocationInfoProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<CellInfo> loaderCellInfo;
    private static List<ScanResult> loaderWifiInfo;
    private static Location gpsCachedLocation;
    /**
     * Stays -1 until setLastGpsCachedLocation runs, and getGpsCachedAdoptDuration returns it
     * unchanged.
     */
    private static long gpsCachedLocationGotTime = -1;

    public static void setLastLoaderCellInfo(List<CellInfo> cell) {

        loaderCellInfo = cell;
    }

    public static void setLastLoaderWifiInfo(List<ScanResult> scanresult) {
        loaderWifiInfo = scanresult;
    }

    public static List<CellInfo> getLastLoaderCellInfo() {
        return loaderCellInfo;
    }

    public static List<ScanResult> getLastLoaderWifiInfo() {
        return loaderWifiInfo;
    }

    /**
     * Location and time are replaced in the same call, so the two getters describe the same fix.
     */
    public static void setLastGpsCachedLocation(Location location, long time) {
        gpsCachedLocation = location;
        gpsCachedLocationGotTime = time;
    }

    public static Location getGpsCachedLocation() {
        return gpsCachedLocation;
    }

    public static long getGpsCachedAdoptDuration() {
        return gpsCachedLocationGotTime;
    }

}
