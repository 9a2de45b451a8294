/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. Both methods turn the key string into key bytes through HexDigest.hexToBytes
 * rather than using it as is, so the same key string must be given to both. Failures are printed
 * and turned into an empty string.
 */
package cm.pass.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    // Encrypt
    public static String aesEncrypt(String str, String key) {
        // Null or empty input returns "" without touching the cipher.
        if (str == null || "".equals(str)) {
          return "";
        }
      
        // hexToBytes can return null; SecretKeySpec then throws IllegalArgumentException, which
        // the catch below turns into "".
        byte[] raw = HexDigest.hexToBytes(key);
        byte[] data = null;
        byte[] encryptedData = null;

        try {
          // Uses the platform default charset, which aesDecrypt also uses when it builds its
          // result string.
          data = str.getBytes();
          SecretKeySpec skey = new SecretKeySpec(raw, "AES");
          Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
          cipher.init(Cipher.ENCRYPT_MODE, skey);
          encryptedData = cipher.doFinal(data);
          return new String(Base64Util.encodeBytes(encryptedData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return "";
    }

    // Decrypt
    public static String aesDecrypt(String str, String key) {
        if (str == null || "".equals(str)) {
          return "";
        }
      
        byte[] raw = HexDigest.hexToBytes(key);
        // Decoding runs before the try block, so only errors from key setup and decryption are
        // caught below.
        byte[] encryptedData = Base64Util.decodeString(str);
        byte[] decryptedData = null;

        try {
            SecretKeySpec skey = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skey);
            decryptedData = cipher.doFinal(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            // A wrong key or damaged ciphertext, for example a padding error, ends here with "".
            return "";
        }
        return new String(decryptedData);
    }
}
