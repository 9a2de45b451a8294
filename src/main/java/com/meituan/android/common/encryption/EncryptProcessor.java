/*
 * Wraps one native AES routine that encrypts or decrypts a byte array with a key, with the
 * direction set by its last argument (1 encrypts, 0 decrypts). The deprecated overloads forward to
 * the Context versions with a null Context. Each public method first offers the call to a Robust
 * patch redirect under its own id, from 7526 to 7529, and returns the patch's result if the
 * redirect accepts.
 */
package com.meituan.android.common.encryption;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EncryptProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    public static byte[] encrypt(byte[] pBytes, byte[] pKey, String pAlgorithm) {
        // For example, encrypt(data, key, "AES") becomes encryptAES(null, data, key, "AES") when
        // no patch takes id 7526.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{pBytes, pKey, pAlgorithm}, null, changeQuickRedirect, true, 7526)) ? encryptAES(null, pBytes, pKey, pAlgorithm) : (byte[]) PatchProxy.accessDispatch(new Object[]{pBytes, pKey, pAlgorithm}, null, changeQuickRedirect, true, 7526);
    }

    public static byte[] encryptAES(Context context, byte[] pBytes, byte[] pKey, String pAlgorithm) {
        byte[] encryptData = null;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, pBytes, pKey, pAlgorithm}, null, changeQuickRedirect, true, 7527)) {
            EncryptProcessor encryptProcessor = new EncryptProcessor();
            // pAlgorithm must not be null, or equalsIgnoreCase throws; "aes" and "Aes" match as
            // well.
            if (pAlgorithm.equalsIgnoreCase("AES")) {
                // mode 1 encrypts
                encryptData = EncryptionJni.encyptDataAES2(context, pBytes, pKey, 1);
            }
            // Stays null for any algorithm name other than AES, so callers must check for null.
            return encryptData;
        }
        return (byte[]) PatchProxy.accessDispatch(new Object[]{context, pBytes, pKey, pAlgorithm}, null, changeQuickRedirect, true, 7527);
    }

    @Deprecated
    public static byte[] decrypt(byte[] pBytes, byte[] pKey, String pAlgorithm) {
        // Same forwarding as encrypt, under patch id 7528, into decryptAES with a null Context.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{pBytes, pKey, pAlgorithm}, null, changeQuickRedirect, true, 7528)) ? decryptAES(null, pBytes, pKey, pAlgorithm) : (byte[]) PatchProxy.accessDispatch(new Object[]{pBytes, pKey, pAlgorithm}, null, changeQuickRedirect, true, 7528);
    }

    public static byte[] decryptAES(Context context, byte[] pBytes, byte[] pKey, String pAlgorithm) {
        byte[] encryptData = null;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, pBytes, pKey, pAlgorithm}, null, changeQuickRedirect, true, 7529)) {
            EncryptProcessor encryptProcessor = new EncryptProcessor();
            if (pAlgorithm.equalsIgnoreCase("AES")) {
                // mode 0 decrypts
                encryptData = EncryptionJni.encyptDataAES2(context, pBytes, pKey, 0);
            }
            // Despite its name, this holds the decrypted bytes, or null when the algorithm is not
            // AES.
            return encryptData;
        }
        return (byte[]) PatchProxy.accessDispatch(new Object[]{context, pBytes, pKey, pAlgorithm}, null, changeQuickRedirect, true, 7529);
    }
}
