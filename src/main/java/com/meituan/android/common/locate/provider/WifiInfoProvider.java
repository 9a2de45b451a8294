/*
 * Reads Wi-Fi state from WifiManager and turns it into JSON for location requests. getWifiInfos
 * filters and sorts the scan list, and the two add methods write "wifi_towers" and
 * "connected_wifi" into the caller's JsonObject. wifiAge is a time the caller records when results
 * arrive. wifiChanged compares a stored list with a fresh scan.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The Wi-Fi access points around, for the gears server. */
public class WifiInfoProvider {
    private final WifiManager wifiManager;
    /**
     * Milliseconds on the elapsedRealtime clock, 0 until updateWifiAge is first called. Compare it
     * only with SystemClock.elapsedRealtime.
     */
    private long wifiAge;

    public WifiInfoProvider(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        // Skipped while Wi-Fi is off. The scan is asynchronous, so its results arrive later.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            wifiManager.startScan();
        }
    }

    /** Called when new scan results are there. */
    public void updateWifiAge() {
        wifiAge = SystemClock.elapsedRealtime();
    }

    public long getWifiAge() {
        return wifiAge;
    }

    /** The scanned access points with a BSSID, strongest first. */
    public List<ScanResult> getWifiInfos() {
        List<ScanResult> results = new ArrayList<ScanResult>();
        try {
            if (wifiManager != null && wifiManager.getScanResults() != null) {
                for (ScanResult result : wifiManager.getScanResults()) {
                    // Access points with an empty BSSID are dropped, since BSSID is the key
                    // wifiChanged matches on and the mac_address that is sent.
                    if (!TextUtils.isEmpty(result.BSSID)) {
                        results.add(result);
                    }
                }
            }
        } catch (SecurityException e) {
            LogUtils.log(WifiInfoProvider.class, e);
        }
        // Levels are negative dBm, so b minus a puts -40 before -70.
        java.util.Collections.sort(results, (a, b) -> b.level - a.level);
        return results;
    }

    public boolean hasWifiInfo() {
        // Runs a full fetch and sort only to test for emptiness.
        return !getWifiInfos().isEmpty();
    }

    /** The access point the device is connected to, or null. */
    public WifiInfo getConnectedWifiInfo() {
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // Null unless connected. An empty BSSID or a network id of -1 means no configured network
        // is joined.
        return info == null || TextUtils.isEmpty(info.getBSSID()) || info.getNetworkId() == -1 ? null : info;
    }

    /** Adds "wifi_towers" (the scanned access points); false when there are none. */
    public boolean addWifiInfoForLocate(JsonObject holder) {
        List<ScanResult> results = getWifiInfos();
        if (results.isEmpty()) {
            return false;
        }
        JsonArray towers = new JsonArray();
        // Written strongest first, in the order getWifiInfos returns.
        for (ScanResult result : results) {
            JsonObject tower = new JsonObject();
            tower.addProperty("mac_address", result.BSSID);
            tower.addProperty("ssid", result.SSID);
            tower.addProperty("signal_strength", result.level);
            towers.add(tower);
        }
        holder.add("wifi_towers", towers);
        return true;
    }

    /** Adds "connected_wifi", the access point the device is connected to, when there is one. */
    public void addAccessPointsForLocate(JsonObject holder) {
        WifiInfo info = getConnectedWifiInfo();
        if (info != null) {
            JsonObject connected = new JsonObject();
            connected.addProperty("mac_address", info.getBSSID());
            connected.addProperty("ssid", info.getSSID());
            connected.addProperty("signal_strength", info.getRssi());
            holder.add("connected_wifi", connected);
        }
    }

    /** True when fewer than half of the earlier access points are still seen. */
    public static boolean wifiChanged(List<GearsLocator.GearsInfo.MyScanResult> before, List<ScanResult> now) {
        // A null or empty list on either side always counts as changed.
        if (before == null || before.isEmpty() || now == null || now.isEmpty()) {
            return true;
        }
        Set<String> seen = new HashSet<String>();
        for (ScanResult result : now) {
            seen.add(result.BSSID);
        }
        int same = 0;
        for (GearsLocator.GearsInfo.MyScanResult result : before) {
            if (seen.contains(result.BSSID)) {
                same++;
            }
        }
        // The comparison is strictly less-than. With 4 earlier points, 2 still seen gives 4 < 4,
        // false (unchanged), and 1 seen gives 2 < 4, true. Each duplicate BSSID in before is
        // counted.
        return same * 2 < before.size();
    }
}
