/*
 * Static helpers for streams and cursors: closing with null checks, copying an InputStream to an
 * OutputStream in 4096-byte chunks, reading a stream fully into a byte array, and writing a string
 * to a file path. toByteArray goes through copy, which goes through copyLarge, and copyString
 * releases its file stream through close. Each method first checks changeQuickRedirect, and when
 * it is set and PatchProxy.isSupport agrees, the method returns PatchProxy's dispatch result
 * instead of running its own body.
 */
package com.meituan.android.common.candy;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    /**
     * While this stays null, every method skips the PatchProxy check and runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DEFAULT_BUFFER_SIZE = 4096;

    public IOUtils() {
    }

    public static void close(Cursor cursor) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cursor}, (Object)null, changeQuickRedirect, true, 7495)) {
            PatchProxy.accessDispatchVoid(new Object[]{cursor}, (Object)null, changeQuickRedirect, true, 7495);
        } else {
            // A null cursor is ignored, so callers can close in a finally block without checking
            // first.
            if(cursor != null) {
                cursor.close();
            }

        }
    }

    public static void close(Closeable closeable) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{closeable}, (Object)null, changeQuickRedirect, true, 7496)) {
            PatchProxy.accessDispatchVoid(new Object[]{closeable}, (Object)null, changeQuickRedirect, true, 7496);
        } else {
            if(closeable != null) {
                // An IOException from close is swallowed, so callers never see a close failure.
                try {
                    closeable.close();
                } catch (IOException e) {
                }
            }

        }
    }

    public static int copy(InputStream input, OutputStream output) throws IOException {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input, output}, (Object)null, changeQuickRedirect, true, 7497)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{input, output}, (Object)null, changeQuickRedirect, true, 7497)).intValue();
        } else {
            long count = copyLarge(input, output);
            // A count above Integer.MAX_VALUE cannot fit an int, so -1 is returned instead. For
            // example, 3,000,000,000 copied bytes yield -1, although every byte was still written.
            return count > 2147483647L?-1:(int)count;
        }
    }

    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input, output}, (Object)null, changeQuickRedirect, true, 7498)) {
            return ((Long)PatchProxy.accessDispatch(new Object[]{input, output}, (Object)null, changeQuickRedirect, true, 7498)).longValue();
        } else {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            long count = 0L;

            int n1;
            // Reads until read returns a non-positive count, writes only the n1 bytes just read,
            // and adds them to the total. The output stream is neither flushed nor closed here.
            for(; (n1 = input.read(buffer)) > 0; count += (long)n1) {
                output.write(buffer, 0, n1);
            }

            return count;
        }
    }

    public static byte[] toByteArray(InputStream input) throws IOException {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, (Object)null, changeQuickRedirect, true, 7499)) {
            return (byte[])PatchProxy.accessDispatch(new Object[]{input}, (Object)null, changeQuickRedirect, true, 7499);
        } else {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The int result of copy is not used, because the ByteArrayOutputStream already holds
            // every byte that was read.
            copy(input, output);
            return output.toByteArray();
        }
    }

    public static void copyString(String source, String destPath) throws IOException {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source, destPath}, (Object)null, changeQuickRedirect, true, 7500)) {
            PatchProxy.accessDispatchVoid(new Object[]{source, destPath}, (Object)null, changeQuickRedirect, true, 7500);
        } else {
            FileOutputStream writer = null;

            try {
                writer = new FileOutputStream(destPath);
                // getBytes() uses the platform default charset. An existing file at destPath is
                // overwritten, because the stream is opened without append.
                writer.write(source.getBytes());
            } finally {
                // Runs even when write throws, so the file handle is released. If the constructor
                // fails, writer is still null, which close ignores.
                close(writer);
            }

        }
    }
}
