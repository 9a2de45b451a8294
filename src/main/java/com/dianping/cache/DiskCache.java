/*
 * Maps a key to the file root/category/md5(key). init must succeed first; until then every lookup
 * and write returns null. getFile only checks the file on disk and its modification time. put
 * writes through a temporary file and records each successful write in one of two in-memory
 * indexes, chosen by key hash parity. Entries that are reused or written by another process never
 * reach those indexes.
 */
package com.dianping.cache;

import android.content.Context;

import com.dianping.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Files kept under the app's cache directory, one per key and category. An entry is valid while its
 * age is below the max age it is asked with; the daily max age means "written today", and the
 * permanent one never expires. Entries written in this process are also indexed in memory (split
 * by key hash parity), so a second writer can tell that a file already exists.
 */
public final class DiskCache {
    /**
     * One day in milliseconds, which isValid also treats as a special marker value.
     */
    public static final long DAILY = 86400000L;
    public static final long PERMANENT = 1471228928L;

    /**
     * Stays false until init creates or finds the directory; while false, getFile and put return
     * null.
     */
    public static boolean enabled = false;
    private static File root;
    private static final DiskCache INSTANCE = new DiskCache();

    /**
     * Indexed by buildKey(key, category) and written only by put after a successful write.
     */
    public final Map<String, Entry> evenIndex = new ConcurrentHashMap<>();
    public final Map<String, Entry> oddIndex = new ConcurrentHashMap<>();

    public static final class Entry {
        public final String path;
        public final long time;

        Entry(String path, long time) {
            this.path = path;
            this.time = time;
        }
    }

    private DiskCache() {
    }

    public static DiskCache getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Context context) {
        if (context == null || enabled) {
            return;
        }
        root = new File(context.getCacheDir(), "dpcache");
        // True when the directory already exists or mkdirs creates it; if both fail, a later init
        // call tries again.
        enabled = root.isDirectory() || root.mkdirs();
    }

    public static String buildKey(String key, String category) {
        return category + "/" + key;
    }

    /**
     * For ordinary ages the check is now - time < maxAge. Example: with maxAge 60000, a file
     * written 30000 ms ago is valid and one written 90000 ms ago is not. DAILY instead accepts
     * times in the one-day window [boundary - DAILY, boundary) around TimeUtils.dailyBoundary().
     */
    public static boolean isValid(long time, long maxAge) {
        if (maxAge == PERMANENT) {
            return true;
        }
        long now = TimeUtils.currentTimeMillis();
        if (maxAge == DAILY) {
            long boundary = TimeUtils.dailyBoundary();
            return boundary - DAILY <= time && time < boundary;
        }
        return now - time < maxAge;
    }

    private static File fileOf(String key, String category) {
        // The category is used as a directory name as given, while the key is hashed, so any
        // characters in the key give a valid file name.
        return new File(new File(root, category), md5(key));
    }

    /** The cached file for key and category, or null when there is none or it is too old. */
    public static File getFile(String key, String category, long maxAge) {
        if (!enabled || key == null) {
            return null;
        }
        File file = fileOf(key, category);
        if (file.isFile() && isValid(file.lastModified(), maxAge)) {
            return file;
        }
        return null;
    }

    /** Stores data and returns the file's path, or null when it cannot be written. */
    public String put(String key, String category, byte[] data, long maxAge, boolean overwrite) {
        if (!enabled || key == null || data == null) {
            return null;
        }
        File file = fileOf(key, category);
        // Without overwrite, a still-valid file is returned as is and the index is left untouched.
        if (!overwrite && file.isFile() && isValid(file.lastModified(), maxAge)) {
            return file.getAbsolutePath();
        }
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Data goes to a ".tmp" sibling first and is renamed into place, so a reader never sees a
        // half-written file.
        File tmp = new File(dir, file.getName() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(data);
            out.close();
            // Nulling the stream after a clean close keeps the finally block from closing it a
            // second time.
            out = null;
            if (!tmp.renameTo(file)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Runs on every path. After a successful rename the temp file no longer exists; after
            // a failure this removes any partial data.
            tmp.delete();
        }
        // The entry time is the file's modification time, the same value getFile later validates.
        Entry entry = new Entry(file.getAbsolutePath(), file.lastModified());
        String indexKey = buildKey(key, category);
        // Parity of the raw key's hash selects the map. Example: "a".hashCode() is 97, which is
        // odd, so the entry goes to oddIndex.
        if ((key.hashCode() & 1) == 0) {
            evenIndex.put(indexKey, entry);
        } else {
            oddIndex.put(indexKey, entry);
        }
        return entry.path;
    }

    /**
     * Produces 32 lowercase hex characters, two per digest byte with the high nibble first; for
     * example, byte 0x3f becomes "3f". If MD5 or UTF-8 is unavailable, it falls back to the
     * decimal String.hashCode.
     */
    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(s.hashCode());
        }
    }
}
