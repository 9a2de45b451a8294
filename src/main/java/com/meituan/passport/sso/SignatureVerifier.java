/*
 * Decides whether a package is accepted by comparing an MD5 hex digest of its signing certificate
 * against a fixed list and against this app's own certificate. isTrustedPackage accepts this app's
 * own package name at once. For any other package it takes the first non-null signature from
 * getSignatureBytes, turns it into a String, hashes it with md5Hex and looks the result up. Any
 * exception along the way, including a null signature, leaves the answer false.
 */
package com.meituan.passport.sso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

public final class SignatureVerifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    // MD5 digests of trusted signing certificates
    private static final List<String> trustedSignatureHashes = Arrays.asList(
            "69898dff4a7be36cf36a49cf9970d19a",
            "e5c418104f3e3e404b254ebcd484bc8a",
            "c5004af5f0b10acbcb031e9e61df2fd8");

    /**
     * Returns the bytes of the first signature whose toByteArray is non-null, or null when the
     * package is not installed or no such signature exists.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private static byte[] getSignatureBytes(final Context context, final String packageName) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true, 4274)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect, true, 4274);
        }
        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (int i = 0, length = packageInfo.signatures.length; i < length; i++) {
                final byte[] signatureBytes = packageInfo.signatures[i].toByteArray();
                if (signatureBytes != null) {
                    return signatureBytes;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isTrustedPackage(final Context context, final String packageName) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true, 4275)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect, true, 4275);
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // The app's own package is accepted without reading any signature.
        if (TextUtils.equals(packageName, context.getPackageName())) {
            return true;
        }

        boolean trusted = false;
        try {
            final String signatureMD5Hex = md5Hex(new String(getSignatureBytes(context, packageName)));
            trusted = trustedSignatureHashes.contains(signatureMD5Hex);
            // An empty or null digest is not compared with this app's own digest, so it is
            // refused; neither value is in the list either.
            if (!trusted && !TextUtils.isEmpty(signatureMD5Hex)) {
                // Also trust packages signed with the same certificate as this app
                trusted = signatureMD5Hex.equals(md5Hex(new String(getSignatureBytes(context, context.getPackageName()))));
            }
        } catch (Exception ignored) {
            // ignore
        }
        return trusted;
    }

    private static String md5Hex(String string) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{string}, null, changeQuickRedirect, true, 4276)) {
            return (String) PatchProxy.accessDispatch(new Object[]{string}, null, changeQuickRedirect, true, 4276);
        }
        // Empty input gives an empty string, not the digest of zero bytes.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        final MessageDigest md5;
        final byte[] md5bytes;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // The digest covers the UTF-8 encoding of the string, not the raw certificate bytes it
            // was built from.
            md5bytes = md5.digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Log.d("Passport", e.getMessage(), e);
            // A null return here differs from the empty-string case, yet isTrustedPackage treats
            // both as no match.
            return null;
        }
        final StringBuilder digest = new StringBuilder(md5bytes.length * 2);
        for (byte aByte : md5bytes) {
            // The 0xff mask maps negative bytes to 0 to 255, and values below 0x10 get a leading
            // zero so each byte yields two hex digits; for example, 0x0a becomes "0a", not "a".
            if ((0xff & aByte) < 0x10) {
                digest.append("0");
            }
            digest.append(Integer.toHexString(0xff & aByte));
        }
        return digest.toString();
    }
}
