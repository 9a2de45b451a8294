/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes. Null or empty input gives "", and a
 * digest or encoding failure gives null.
 */
package com.meituan.uuid;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5(String content) {
        if (TextUtils.isEmpty(content)) return "";
        byte[] hash;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            hash = md.digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            UuidManager2.getInstance().getService();
            return null;
        } catch (UnsupportedEncodingException e) {
            UuidManager2.getInstance().getService();
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Each byte is padded to two digits, so 0x0A becomes "0a" rather than "a", and the
            // result is always 32 characters.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
