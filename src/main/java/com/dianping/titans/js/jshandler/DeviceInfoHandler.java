/*
 * Replies to a JavaScript call with the device's Wi-Fi MAC address and IMEI. The IMEI is resolved
 * once per process into a static field. It is backed by a small file in the app cache directory
 * that pairs it with an OS/model/brand fingerprint, and the cached value is reused only while that
 * fingerprint still matches. Both values come back as empty strings when READ_PHONE_STATE is not
 * granted.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class DeviceInfoHandler extends BaseJsHandler {

    /**
     * Process-wide IMEI cache. Once it is non-null, including the zero fallback, getImei skips
     * both the file and the telephony lookups.
     */
    private static String imei;

    @Override
    public final void onCreate() {
        JSONObject result = new JSONObject();
        try {
            result.put("mac", getMacAddress2());
            result.put("imei", getImei());
        } catch (JSONException e) {
            /* NOP */
        }

        respond(result);
    }

    /**
     * Returns "" without permission, otherwise the static cache if set. Failing that, it uses the
     * cache file when its fingerprint matches, or else asks the telephony service. A value that
     * fails the sanity check ends up as a string of zeros.
     */
    private String getImei() {
        if (!hasPermission(getHost().getContext(), "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        if (imei == null) {
            // The fingerprint is capped at 64 characters and has its newlines replaced, because
            // the cache file uses newlines to separate its fields.
            String systemInfo = Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + Build.BRAND;
            if (systemInfo.length() > 64) {
                systemInfo = systemInfo.substring(0 , 64);
            }

            if (systemInfo.indexOf('\n') >= 0) {
                systemInfo = systemInfo.replace('\n', ' ');
            }

            String cachedSystemInfo = null;
            String cachedImei = null;
            try {
                File cacheFile = new File(getHost().getContext().getCacheDir(), "cached_imei");
                FileInputStream fileInputStream = new FileInputStream(cacheFile);
                byte[] buffer = new byte[1024];
                try {
                    // A single read of up to 1024 bytes. The file layout is fingerprint, newline,
                    // IMEI, newline. A missing or malformed file throws, the exception is
                    // swallowed, and both cached values stay null.
                    int bytesRead = fileInputStream.read(buffer);
                    String contents = new String(buffer, 0, bytesRead, "UTF-8");
                    int systemInfoNewlineIndex = contents.indexOf('\n');
                    cachedSystemInfo = contents.substring(0, systemInfoNewlineIndex);
                    int imeiNewlineIndex = contents.indexOf('\n', systemInfoNewlineIndex + 1);
                    cachedImei = contents.substring(systemInfoNewlineIndex + 1, imeiNewlineIndex);
                } finally {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                /* NOP */
            }

            // equals(null) is false, so an unreadable file or a changed OS version, model or brand
            // forces a fresh telephony lookup.
            if (systemInfo.equals(cachedSystemInfo)) {
                imei = cachedImei;
            } else {
                imei = null;
            }

            if (imei == null) {
                try {
                    TelephonyManager tm = (TelephonyManager) getHost().getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    imei = tm.getDeviceId();
                } catch (Exception e) {
                    /* NOP */
                }
                if (imei != null) {

                    // Discard IMEIs shorter than 8 characters or made of a single repeated character.
                    if (imei.length() >= 8) {
                        // For example, "11111111" is rejected as all one character, while
                        // "35123456" passes.
                        char check = imei.charAt(0);
                        boolean allSame = true;
                        final int N = imei.length();
                        for (int x = 0; x < N; x++) {
                            if (check != imei.charAt(x)) {
                                allSame = false;
                                break;
                            }
                        }
                        if (allSame) {
                            imei = null;
                        }
                    } else {
                        imei = null;
                    }
                }

                // A valid IMEI is written back together with the current fingerprint. A rejected
                // one deletes the file, so a stale entry cannot be picked up later.
                if (imei != null) {
                    try {
                        File cacheFile = new File(getHost().getContext().getCacheDir(), "cached_imei");
                        FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                        String contents = systemInfo + "\n" + imei + "\n";
                        try {
                            fileOutputStream.write(contents.getBytes("UTF-8"));
                        } finally {
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                        /* NOP */
                    }
                } else {
                    File cacheFile = new File(getHost().getContext().getCacheDir(), "cached_imei");
                    cacheFile.delete();
                }
            }
            // The fallback is also stored in the static field, so later calls in this process
            // return it without retrying.
            if (imei == null) {
                imei = "00000000000000";
            }
        }
        return imei;
    }

    /**
     * Reads the MAC from the current Wi-Fi connection. Any failure, such as a missing service or
     * null connection info, leaves the empty string. Like the IMEI, it is gated on
     * READ_PHONE_STATE.
     */
    private String getMacAddress2() {
        if (!hasPermission(getHost().getContext(), "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        String mac = "";
        try {
            WifiManager wifiMan = (WifiManager) getHost().getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wiFiInfo = wifiMan.getConnectionInfo();
            mac= wiFiInfo.getMacAddress();
        } catch (Exception e) {
            /* NOP */
        }
        return mac;
    }
}
