/*
 * Static helpers that read device version strings. The build display id comes straight from Build,
 * and the kernel version comes from the first line of /proc/version, reformatted by a regex.
 */
package com.meituan.android.common.fingerprint.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfoUtils {

    /** The ROM's build display id. */
    public static String getBrandVersion() {
        return Build.DISPLAY;
    }

    /**
     * The kernel version as "version\nuser@host\nbuild date", from /proc/version; the plain
     * os.version when that cannot be read or parsed.
     */
    public static String getFormattedKernelVersion() {
        String line = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256);
            try {
                line = reader.readLine();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // unreadable: falls back below
        }
        // Group 1 is the first token after "Linux version", group 2 the parenthesised token with
        // no spaces, and group 3 everything from a weekday name to the end of the line. An
        // optional parenthesised part between groups 2 and 3 is skipped. A null line or a failed
        // match falls back to os.version.
        if (line != null) {
            Matcher m = Pattern.compile("Linux version (\\S+) \\((\\S+?)\\) (?:\\(.*?\\) )?.*?((Sun|Mon|Tue|Wed|Thu|Fri|Sat).+)").matcher(line);
            if (m.matches()) {
                return m.group(1) + "\n" + m.group(2) + "\n" + m.group(3);
            }
        }
        return System.getProperty("os.version");
    }
}
