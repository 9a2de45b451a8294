package com.meituan.android.common.encryption;

import android.content.Context;

/**
 * Stand-in for the native encryption library (libmtguard), which is not available here. It
 * ciphers nothing: every call fails as an unloaded native method would.
 */
public class EncryptionJni {

    public static byte[] encyptDataAES2(Context context, byte[] data, byte[] key, int mode) {
        throw new UnsatisfiedLinkError("libmtguard is not available");
    }
}
