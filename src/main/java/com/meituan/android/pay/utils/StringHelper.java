/*
 * Small string helpers: reading a whole character stream into a String, hex MD5 digests, and two
 * number formats. readStreamToString wraps the stream in a reader using the platform default
 * charset and hands it to copyStream, which copies it in 4096-character chunks. formatDecimal and
 * formatFixed share two static DecimalFormat instances.
 */
package com.meituan.android.pay.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public final class StringHelper {

    /**
     * At most two decimals with trailing zeros dropped: 3.0 gives "3", 3.5 gives "3.5", 3.456
     * gives "3.46".
     */
    private static final DecimalFormat shortDecimalFormat = new DecimalFormat("0.##");

    /**
     * Exactly two decimals and at least one integer digit: 3 gives "3.00", 0.5 gives "0.50".
     */
    private static final DecimalFormat fixedDecimalFormat = new DecimalFormat("#0.00");

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String readStreamToString(InputStream inputStream) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inputStream}, null, changeQuickRedirect, true, 4362)) {
            return (String) PatchProxy.accessDispatch(new Object[]{inputStream}, null, changeQuickRedirect, true, 4362);
        }
        StringWriter stringWriter = new StringWriter();
        // The reader decodes with the platform default charset, and the stream is left open for
        // the caller.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inputStreamReader, stringWriter}, null, changeQuickRedirect, true, 4364)) {
            ((Integer) PatchProxy.accessDispatch(new Object[]{inputStreamReader, stringWriter}, null, changeQuickRedirect, true, 4364)).intValue();
        } else {
            long copyStream = copyStream(inputStreamReader, stringWriter);
            if (copyStream <= 2147483647L) {
                int count = (int) copyStream;
            }
        }
        // The returned text holds everything copyStream wrote, whatever count it reported.
        return stringWriter.toString();
    }

    /**
     * Reads until read returns -1, writing each chunk and adding its length to the total; an
     * IOException is rethrown as an unchecked RuntimeException.
     */
    private static long copyStream(Reader reader, Writer writer) throws RuntimeException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{reader, writer}, null, changeQuickRedirect, true, 4365)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{reader, writer}, null, changeQuickRedirect, true, 4365)).longValue();
        }
        try {
            char[] buffer = new char[4096];
            long total = 0;
            while (true) {
                int read = reader.read(buffer);
                if (-1 == read) {
                    return total;
                }
                writer.write(buffer, 0, read);
                total += (long) read;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String md5(String str) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, 4366)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, 4366);
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on the device setting.
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                // Masking with 255 maps the signed byte to 0..255 (-1 becomes "ff"), and values
                // below 16 get a leading '0' because toHexString omits it, so 0x0a gives "0a" and
                // the result is always 32 hex characters.
                if ((b & 255) < 16) {
                    stringBuffer.append('0');
                }
                stringBuffer.append(Integer.toHexString(b & 255));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String formatDecimal(double d) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Double(d)}, null, changeQuickRedirect, true, 4369) ? (String) PatchProxy.accessDispatch(new Object[]{new Double(d)}, null, changeQuickRedirect, true, 4369) : shortDecimalFormat.format(d);
    }

    public static String formatFixed(double d) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Double(d)}, null, changeQuickRedirect, true, 4370) ? (String) PatchProxy.accessDispatch(new Object[]{new Double(d)}, null, changeQuickRedirect, true, 4370) : fixedDecimalFormat.format(d);
    }
}
