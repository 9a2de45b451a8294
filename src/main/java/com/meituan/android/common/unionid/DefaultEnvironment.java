/*
 * Gathers device identifiers and build properties into a string map for the caller of
 * getDefaultEnvironment. That method calls one private getter per identifier. Each getter that
 * reads a system value catches exceptions and falls back to an empty string, so a missing
 * permission or absent hardware never aborts the whole map. Every method first checks the
 * hot-patch hook, and when a patch claims its id, it returns the patched result instead of running
 * its body. The only instance state is the context given at construction, used for system services
 * and the content resolver.
 */
package com.meituan.android.common.unionid;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class DefaultEnvironment implements IEnvironment {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it instead
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag taken from the class's simple name, used by the error messages in getAndroidId,
     * getWlanMac, getBlueToothMac and getIMEI.
     */
    private final String TAG_LOG = DefaultEnvironment.class.getSimpleName();

    /**
     * Used by getAndroidId, getWlanMac and getIMEI. getBlueToothMac and getPseudoUniqueId do not
     * touch it.
     */
    private Context mContext;

    public DefaultEnvironment(Context context) {
        mContext = context;
    }

    @Override
    public Map<String, String> getDefaultEnvironment() {
        // Each method passes its own distinct id to both isSupport and accessDispatch, and the two
        // must match so dispatch reaches the same patch entry that was checked.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9303)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9303);
        }
        Map map = new HashMap();
        // The keys android_id, imei, wlan_mac, bluetooth_mac, pseudo_uniqueid and type are always
        // present, though some values may be empty. The keys serial_number, brand and model are
        // left out when the Build value is null or empty.
        map.put("android_id", getAndroidId());
        if (!TextUtils.isEmpty(Build.SERIAL)) {
            map.put("serial_number", Build.SERIAL);
        }
        if (!TextUtils.isEmpty(Build.BRAND)) {
            map.put("brand", Build.BRAND);
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            map.put("model", Build.MODEL);
        }
        map.put("imei", getIMEI());
        map.put("wlan_mac", getWlanMac());
        map.put("bluetooth_mac", getBlueToothMac());
        map.put("pseudo_uniqueid", getPseudoUniqueId());
        map.put("type", "Android");
        return map;
    }

    private String getAndroidId() {
        String string;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9304)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9304);
        }
        try {
            // A null result means no value is stored. Both that case and any exception end at the
            // empty-string fallback below.
            String string2 = Settings.Secure.getString(this.mContext.getContentResolver(), "android_id");
            if (string2 != null) {
                string = string2;
                return string;
            }
        } catch (Exception e) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getAndroidId is error");
        }
        string = "";
        return string;
    }

    private String getWlanMac() {
        String connectionInfo;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9305)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9305);
        }
        try {
            WifiManager wifiManager = (WifiManager) this.mContext.getSystemService("wifi");
            // The manager and its connection info must both be non-null before the MAC address is
            // read. Otherwise control falls through to the empty-string return.
            if (!(wifiManager == null || wifiManager.getConnectionInfo() == null)) {
                connectionInfo = wifiManager.getConnectionInfo().getMacAddress();
                if (connectionInfo != null) {
                    return connectionInfo;
                }
            }
        } catch (Exception e) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getWlanMac is error");
        }
        connectionInfo = "";
        return connectionInfo;
    }

    private String getBlueToothMac() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9306)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9306);
        }
        try {
            // This is null on a device without a Bluetooth adapter, which leads to an empty
            // string.
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                String address = defaultAdapter.getAddress();
                if (address != null) {
                    return address;
                }
            }
        } catch (Exception e) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getBlueToothMac is error");
        }
        String str = "";
        return str;
    }

    private String getIMEI() {
        String deviceId;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9307)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9307);
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService("phone");
            if (telephonyManager != null) {
                // Any exception thrown here, such as a SecurityException when the phone-state
                // permission is missing, is caught below and yields an empty string.
                deviceId = telephonyManager.getDeviceId();
                if (deviceId != null) {
                    return deviceId;
                }
            }
        } catch (Exception e) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getIMEI is error");
        }
        deviceId = "";
        return deviceId;
    }

    private String getPseudoUniqueId() {
        String str; // built from the lengths of the Build fields
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9308)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9308);
        }
        try {
            // Appends one digit per Build field, its length modulo 10; for example, a 12-character
            // BOARD adds 2. Thirteen fields follow the two-character prefix, so the result is
            // always 15 characters. A null field throws NullPointerException, which the catch
            // turns into an empty string.
            str = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        } catch (Exception e) {
            str = "";
        }
        return str;
    }

}
