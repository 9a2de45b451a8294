/*
 * Static checks on the device's location and network state: mock locations, connectivity, VPN
 * interfaces and cell type. None of them keeps state between calls.
 */
package com.meituan.android.common.locate.util;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.net.NetworkInterface;
import java.util.Collections;

public class LocationUtils {

    /** True when the fix comes from a mock provider, or mock locations are allowed. */
    public static boolean isMockGps(Context context, Location location) {
        // isFromMockProvider exists from API 18, so older devices rely only on the global setting.
        // A null location also falls through to that setting.
        if (location != null && Build.VERSION.SDK_INT >= 18 && location.isFromMockProvider()) {
            return true;
        }
        // When this global setting reads "1", every fix counts as mock, even one from a real
        // provider.
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connection of any other type, such as mobile, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when a VPN interface (tun or ppp) is up. */
    public static boolean checkVPNConnected(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Any interface whose name starts with tun or ppp counts as a VPN. Any exception
                // during the scan ends it, and the method returns false.
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.log(LocationUtils.class, e);
        }
        return false;
    }

    /** 1 for a GSM cell, 2 for a CDMA cell, 0 otherwise. */
    public static int getCellLocT(CellLocation cellLocation, Context context) {
        if (cellLocation instanceof GsmCellLocation) {
            return 1;
        }
        if (cellLocation instanceof CdmaCellLocation) {
            return 2;
        }
        return 0;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both give null, which both callers read as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
