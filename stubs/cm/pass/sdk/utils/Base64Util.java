/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): Base64 as the SDK's ciphers and serializer call it.
 */
package cm.pass.sdk.utils;

import android.util.Base64;

public final class Base64Util {
    public static byte[] encode(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeString(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
