/*
 * Static helpers for the monitor code: one derives an integer version from the app's version name,
 * and the other gzips a byte array in memory. Each method first forwards to PatchProxy when a
 * redirect is installed and PatchProxy reports support for that call.
 */
package com.dianping.monitor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public final class MonitorUtils {

    /**
     * Null unless a redirect is installed; while it is null, both methods here run their own
     * bodies.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static int getAppVersionCode(Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 6614)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 6614)).intValue();
        }
        int i = 0;
        try {
            String str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // The pattern finds the first run of digits and dots, and the dots are then dropped,
            // so a version name of "9.12.3 beta" becomes 9123.
            Matcher matcher = Pattern.compile("(\\d+\\.?)+").matcher(str);
            if (matcher.find()) {
                return Integer.parseInt(matcher.group().replace(".", ""));
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return i;
        }
    }

    public static byte[] gzipCompress(byte[] data) throws Exception {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data}, null, patchRedirect, true, 6616)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data}, null, patchRedirect, true, 6616);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        byte[] buffer = new byte[4096];
        while (true) {
            int read = byteArrayInputStream.read(buffer, 0, 4096);
            if (read == -1) {
                break;
            }
            gzipOutputStream.write(buffer, 0, read);
        }
        // Closing the gzip stream writes its trailer into the byte buffer, so this must come
        // before toByteArray or the output would be cut short.
        gzipOutputStream.close();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayInputStream.close();
        byteArrayOutputStream.close();
        return byteArray;
    }
}
