/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): small helpers of the SDK's login screens.
 */
package cm.pass.sdk.utils;

import java.security.SecureRandom;

public final class LoginNavigator {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A random 128-bit key, in hex. */
    public static String generateKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** randomKey encrypted with the server's protect key (hex). */
    public static String encryptKey(String protectKey, String randomKey) {
        return AesCipher.aesEncrypt(randomKey, protectKey);
    }

    public static String getLoginTypeCode(String loginType) {
        return loginType;
    }

    /** The number as digits only. */
    public static String formatPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    public static String formatAccount(String account) {
        return account == null ? "" : account;
    }

    public static boolean isFlagSet(String flag) {
        return "1".equals(flag);
    }

    public static String decodeCapability(String capability) {
        return capability == null ? "" : capability;
    }
}
