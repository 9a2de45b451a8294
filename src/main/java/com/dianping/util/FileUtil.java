/*
 * Reads a whole file into memory in one call and reports every failure as null.
 */
package com.dianping.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtil {

    private FileUtil() {
    }

    /** The whole content of {@code file}, or null when it cannot be read. */
    public static byte[] readFile(File file) {
        // A null argument, a directory or a missing path gives null rather than an exception.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file length only sets the starting capacity; reading continues to the end of the
            // stream, so a file that grows during the read is still read in full.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path, and a failing close is ignored so the result or
            // null already chosen stands.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
