/*
 * Static string helpers. md5 returns the lowercase hex MD5 digest of a string's UTF-8 bytes, and
 * the media hash utilities feed it their concatenated row fields. getStackTrace renders a
 * Throwable's stack trace to a String. Each method first defers to a registered patch redirect.
 */
package com.meituan.android.common.fingerprint.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;

public final class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StringUtils() {
    }

    public static String md5(String s) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, 8621)) {
            return (String) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, 8621);
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // A null s throws NullPointerException here, which the catch below rethrows
                // wrapped in a RuntimeException.
                byte[] bytes = digest.digest(s.getBytes("UTF-8"));
                StringBuilder builder = new StringBuilder();
                int length = bytes.length;

                for(int i = 0; i < length; ++i) {
                    byte b = bytes[i];
                    // toHexString sign-extends a byte, so (byte)0xAB gives "ffffffab" and its last
                    // two characters give "ab". A byte below 16, e.g. 0x0A, gives "a", which is
                    // padded to "0a". The output is therefore always 32 characters.
                    String hex = Integer.toHexString(b);
                    if(hex.length() == 1) {
                        builder.append('0');
                        builder.append(hex.charAt(hex.length() - 1));
                    } else {
                        builder.append(hex.substring(hex.length() - 2));
                    }
                }

                return builder.toString();
            } catch (Exception e) {
                // Checked exceptions from getInstance or getBytes, and any runtime exception,
                // reach callers unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    public static String getStackTrace(Throwable e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, true, 8622)) {
            return (String) PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, true, 8622);
        } else {
            StringWriter writer = new StringWriter();
            // e must be non-null, or printStackTrace throws NullPointerException.
            e.printStackTrace(new PrintWriter(writer, true));
            return writer.getBuffer().toString();
        }
    }
}
