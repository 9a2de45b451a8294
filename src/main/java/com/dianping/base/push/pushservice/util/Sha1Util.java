/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and renders it as lowercase hex: 40
 * characters for the 20-byte digest. sha1Hex hashes the input and passes the digest to
 * byteArrayToHexString, which converts each byte through byteToHexString and the HEX_DIGITS table.
 * Any failure, including a null input, is logged and yields "".
 */
package com.dianping.base.push.pushservice.util;

import com.dianping.base.push.pushservice.PushLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;

public final class Sha1Util {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	// 返回十六进制字符串
	public static String sha1Hex(String s) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { s }, null, changeQuickRedirect, true, 11255)) {
			return (String) PatchProxy.accessDispatch(new Object[] { s }, null, changeQuickRedirect, true, 11255);
		} else {
			try {
				MessageDigest sha = MessageDigest.getInstance("SHA-1");
				byte[] bytes = s.getBytes("UTF-8");
				int length = bytes.length;
				sha.update(bytes, 0, length);

				byte[] aa = sha.digest();
				return byteArrayToHexString(aa);
			} catch (Exception e) {
				PushLog.logErrorMessage(e.toString());
				return "";
			}
		}
	}

	private static String byteArrayToHexString(byte b[]) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { b }, null, changeQuickRedirect, true, 11253)) {
			return (String) PatchProxy.accessDispatch(new Object[] { b }, null, changeQuickRedirect, true, 11253);
		} else {
			StringBuilder resultSb = new StringBuilder();
			// Each byte contributes exactly two characters, so the output is twice as long as the
			// input.
			for (int i = 0; i < b.length; i++) {
				resultSb.append(byteToHexString(b[i]));
			}
			return resultSb.toString();
		}
	}

	private static String byteToHexString(byte b) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { new Byte(b) }, null, changeQuickRedirect, true, 11254)) {
			return (String) PatchProxy.accessDispatch(new Object[] { new Byte(b) }, null, changeQuickRedirect, true, 11254);
		} else {
			// Example: byte -1 becomes n = -1 + 256 = 255, so d1 = 15 and d2 = 15, giving "ff".
			// Byte 10 gives "0a", keeping its leading zero.
			int n = b;
			if (n < 0) {
				n += 256;
			}
			int d1 = n >> 4;
			int d2 = n & 0xf;
			return HEX_DIGITS[d1] + HEX_DIGITS[d2];
		}
	}
}
