/*
 * Adds device and location details as query parameters to each outgoing request URL. The
 * constructor reads telephony values once, only if READ_PHONE_STATE is granted, plus the Wi-Fi MAC
 * address, and keeps them in fields. intercept rebuilds every request's URL through
 * makeProductionApiExtraParams and passes the new request down the chain. Location is fetched per
 * request from the LocationHook registered with PluginManager, which must be registered before the
 * first request.
 */
package com.meituan.passport.interceptor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.meituan.passport.plugins.LocationHook;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public final class DeviceInfoInterceptor implements Interceptor {

    /**
     * When this is set, each method below first asks PatchProxy whether to dispatch under its own
     * numeric key. If not, the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty means not read. getDeviceId and getSubscriberId may return null, which
     * TextUtils.isEmpty treats the same way, so neither is sent in that case.
     */
    String imei = "", networkType = "", imsi = "", macAddress = "";
    /**
     * -1 means no cell data, and the matching parameter is then omitted.
     */
    int cellId = -1;
    int locationAreaCode = -1;
    /**
     * Indexed by TelephonyManager's network type from 0 to 18, so type 13 gives "LTE".
     */
    String[] networkTypeNames = {
        "unknown", "GPRS", "EDGE", "UMTS",
        "CDMA", "EVDO_0", "EVDO_A", "1xRTT", "HSDPA", "HSUPA", "HSPA",
        "iDen", "EVDO_B", "LTE", "eHRPD", "HSPA+", "GSM", "TD_SCDMA", "IWLAN"
    };

    public DeviceInfoInterceptor(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Telephony fields are read only if the phone-state permission is granted. Otherwise they
        // keep their defaults.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            CellLocation cellLocation = tm.getCellLocation();
            imei = tm.getDeviceId();
            int type = tm.getNetworkType();
            // Out-of-range values map to "unknown" rather than overrunning the array.
            if (type < 0 || type > 18) {
                type = 0;
            }
            networkType = networkTypeNames[type];
            // SIM ID
            imsi = tm.getSubscriberId();

            // GSM and CDMA expose the two values through different getters. Any other cell
            // location, or a null one, keeps both at -1.
            if (cellLocation instanceof GsmCellLocation) {
                cellId = ((GsmCellLocation) cellLocation).getCid();
                locationAreaCode = ((GsmCellLocation) cellLocation).getLac();

            } else if (cellLocation instanceof CdmaCellLocation) {
                cellId = ((CdmaCellLocation) cellLocation).getBaseStationId();
                locationAreaCode = ((CdmaCellLocation) cellLocation).getNetworkId();
            }
        }

        // Read whether or not the permission was granted.
        macAddress = getMacAddress3(context);
    }

    @Override
    public final RawResponse intercept(Chain chain) throws IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 3833)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 3833);
        } else {
            Request request = chain.request();
            HttpUrl httpUrl = HttpUrl.parse(request.url());

            Request.Builder requestBuilder = request.newBuilder();
            String url = httpUrl.uri().toASCIIString();
            url = makeProductionApiExtraParams(url);
            Request newRequest = requestBuilder.url(url).build();
            return chain.proceed(newRequest);
        }
    }


    /**
     * Returns the MAC with colons replaced by hyphens and upper-cased, so "aa:bb:cc:dd:ee:ff"
     * becomes "AA-BB-CC-DD-EE-FF". A null from WifiInfo stays null, and any exception, such as one
     * from a null WifiManager, gives an empty string.
     */
    private static String getMacAddress3(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 3834)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 3834);

        } else {
            String result = "";
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                result = wifiInfo.getMacAddress();
                if (result != null) {
                    result = result.replaceAll(":", "-").toUpperCase();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }
            return result;
        }
    }


    /**
     * Each value is appended only when the original URL has no non-empty value for its key, so a
     * value set by the caller wins. The checks read uri, not builder. A key present with an empty
     * value, such as IMSI_CODE=, fails that check and gets a second IMSI_CODE appended.
     */
    private String makeProductionApiExtraParams(String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 3832)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 3832);

        } else {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            if (!TextUtils.isEmpty(macAddress) && TextUtils.isEmpty(uri.getQueryParameter("MAC_ADDRESS"))) {
                builder.appendQueryParameter("MAC_ADDRESS", macAddress);
            }
            if (!TextUtils.isEmpty(imsi) && TextUtils.isEmpty(uri.getQueryParameter("IMSI_CODE"))) {
                builder.appendQueryParameter("IMSI_CODE", imsi);
            }
            if (!TextUtils.isEmpty(imei) && TextUtils.isEmpty(uri.getQueryParameter("IMEI_CODE"))) {
                builder.appendQueryParameter("IMEI_CODE", imei);
            }
            if (cellId != -1 && TextUtils.isEmpty(uri.getQueryParameter("STATION_ID"))) {
                builder.appendQueryParameter("STATION_ID", Integer.toString(cellId));
            }
            if (locationAreaCode != -1 && TextUtils.isEmpty(uri.getQueryParameter("COMMUNITY_CODE"))) {
                builder.appendQueryParameter("COMMUNITY_CODE", Integer.toString(locationAreaCode));
            }
            // Unlike the fields above, networkType is not checked, so COMM_MODE is sent empty when
            // the permission was denied.
            if (TextUtils.isEmpty(uri.getQueryParameter("COMM_MODE"))) {
                builder.appendQueryParameter("COMM_MODE", networkType);
            }
            // String.valueOf of an int is never empty, so LOGIN_IDEN_STRING is added whenever the
            // URL lacks it.
            String appId = String.valueOf(PluginManager.getInstance().getConfig().getAppId());
            if (!TextUtils.isEmpty(appId) && TextUtils.isEmpty(uri.getQueryParameter("LOGIN_IDEN_STRING"))) {
                builder.appendQueryParameter("LOGIN_IDEN_STRING", appId);
            }

            PluginManager pluginManager = PluginManager.getInstance();
            LocationHook locationHook;
            // Without a patch dispatch, an unset locationHookRef fails the request with a
            // RuntimeException.
            if (PluginManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], pluginManager, PluginManager.changeQuickRedirect, false, 2920)) {
                locationHook = (LocationHook) PatchProxy.accessDispatch(new Object[0], pluginManager, PluginManager.changeQuickRedirect, false, 2920);
            } else {
                if (pluginManager.locationHookRef.get() == null) {
                    throw new RuntimeException("You must register a class implements LocationHook via registerLocationHook() first ");
                }
                locationHook = pluginManager.locationHookRef.get();
            }
            Location location = locationHook.getLocation();
            // A null location adds neither coordinate.
            if (location != null) {
                if (TextUtils.isEmpty(uri.getQueryParameter("LATITUDE"))) {
                    builder.appendQueryParameter("LATITUDE", String.valueOf(location.getLatitude()));
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("LONGITUDE"))) {
                    builder.appendQueryParameter("LONGITUDE", String.valueOf(location.getLongitude()));
                }
            }
            url = builder.toString();
            return url;
        }
    }
}
