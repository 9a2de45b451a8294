/*
 * Keeps the application Context for the module and reads a device identifier. init must run first:
 * it stores the context, initialises NetworkEnv and registers NetworkChangeReceiver for
 * connectivity broadcasts. getDeviceId reads the telephony device id, falls back to the Wi-Fi MAC
 * address, and caches the first non-empty result.
 */
package com.tencent.download.global;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.download.NetworkEnv;
import com.tencent.download.module.log.DownloadLog;
import com.tencent.download.module.network.NetworkChangeReceiver;

public final class GlobalContext {
    private static String deviceId = "";
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
        NetworkEnv.init(context);

        NetworkChangeReceiver networkChangeReceiver = NetworkChangeReceiver.getInstance();
        networkChangeReceiver.context = appContext;
        // Receives CONNECTIVITY_ACTION broadcasts; the outer filter is a copy of a filter for that
        // one action.
        appContext.registerReceiver(networkChangeReceiver, new IntentFilter(new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)));
        NetworkChangeReceiver.init(appContext);
    }

    public static String getDeviceId() {

        // A cached non-empty id is returned without touching system services.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                // A null TelephonyManager is handled like an empty id and leads to the MAC
                // fallback.
                String did = tm != null ? tm.getDeviceId() : null;
                if (TextUtils.isEmpty(did)) {
                    did = getMacAddress();
                }
                // Stores whatever was found, including null, and an empty or null value makes the
                // next call look again.
                deviceId = did;
                DownloadLog.info("Global", "deviceid:" + deviceId, null);
            } catch (Throwable e) {
                DownloadLog.error("Global", "read deviceid error!", e);
                // Any throwable, such as a null appContext before init, returns this placeholder
                // without caching it, so later calls retry.
                return "no_deviceid";
            }

            if (TextUtils.isEmpty(deviceId)) {
                // Returns an empty string when neither the telephony id nor the MAC address gives
                // a value.
                return "";
            } else {
                return deviceId;
            }
        }
    }

    public static Context getContext() {
        return appContext;
    }

    private static String getMacAddress() {
        String mac = null;
        WifiManager wifiMan = null;
        try {
            wifiMan = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiMacInfo = wifiMan.getConnectionInfo();
            if (wifiMacInfo != null) {
                mac = wifiMacInfo.getMacAddress();
            }
        } catch (Exception e) {
            DownloadLog.error("Global", "read mac error!", e);
        }
        // Null when the connection info is unavailable or reading it throws.
        return mac;
    }
}
