/*
 * Decodes with the default flags and encodes with NO_WRAP, so encoded text never contains line
 * breaks.
 */
package com.meituan.android.paycommon.lib.utils;

import android.util.Base64;

/**
 * Base64 of the pay payloads (order info, analytics values).
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
