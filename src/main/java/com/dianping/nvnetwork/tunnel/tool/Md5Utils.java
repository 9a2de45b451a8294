/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, giving an empty string for
 * null or empty input or when MD5 is unavailable.
 */
package com.dianping.nvnetwork.tunnel.tool;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密工具
 */
public final class Md5Utils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 对字符串md5加密
     */
    public static String md5(String str) {

        // When a redirect is set and reports support, the dispatched result replaces this method's
        // own body.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, 4845)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, 4845);
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across platforms.
            digest.update(str.getBytes());
            BigInteger bigInt = new BigInteger(1, digest.digest());
            // Signum 1 keeps the value non-negative, and %032x zero-pads so digests with leading
            // zero bytes still give 32 characters.
            return String.format("%032x", bigInt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
