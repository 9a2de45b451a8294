/*
 * Two static lookups for the install channel that share no state. One scans the installed APK's
 * zip entries for a prefixed marker name and returns the rest of that name; the other reads the
 * first line of a named file under /system/etc. Every problem on either path, a missing file, an
 * unreadable zip or an I/O error, gives null instead of an exception.
 */
package com.meituan.android.common.channel;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the distribution channel: from the APK (an empty entry "META-INF/mtchannel_<channel>"), or
 * from a preinstalled device's file "/system/etc/<name>". Both give null when there is none.
 */
public class ChannelReader {
    /**
     * The channel is whatever follows this prefix in an entry name, e.g. "META-INF/mtchannel_abc"
     * gives "abc".
     */
    private static final String APK_CHANNEL_PREFIX = "META-INF/mtchannel_";

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        // sourceDir must name an existing regular file before ZipFile is tried.
        if (TextUtils.isEmpty(apk) || !new File(apk).isFile()) {
            return null;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // Entries are scanned in zip order, and the first match wins.
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // An entry named exactly the prefix is skipped because nothing follows it.
                if (name.startsWith(APK_CHANNEL_PREFIX) && name.length() > APK_CHANNEL_PREFIX.length()) {
                    return name.substring(APK_CHANNEL_PREFIX.length());
                }
            }
        } catch (IOException e) {
            // not a readable APK: no channel
        } finally {
            // This finally block closes the zip even when the loop returns early, and a failure to
            // close is ignored.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }

    public static String getSystemEtcChannel(Context context, String name) {
        // The name is joined under /system/etc exactly as given.
        File file = new File("/system/etc", name);
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            // Only the first line counts, with surrounding whitespace trimmed; an empty file gives
            // null.
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        } finally {
            // The reader is closed on every path, including after a read error.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
