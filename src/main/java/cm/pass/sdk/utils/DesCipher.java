/*
 * Holds one DES encrypt cipher and one decrypt cipher, both built once from the same key string,
 * so a single instance can do both directions. The key string's bytes are cut or zero-filled to
 * the 8 bytes DES needs, and the no-argument constructor falls back to DEFAULT_KEY. A separate
 * helper parses hex text into bytes.
 */
package cm.pass.sdk.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {
  private static String DEFAULT_KEY = "1111";
  Cipher encryptor = null;
  Cipher decryptor = null;

  public DesCipher(String keyString) throws Exception
  {
    Key key = toDesKey(keyString.getBytes());

    this.encryptor = Cipher.getInstance("DES");
    // Modes 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
    this.encryptor.init(1, key);

    this.decryptor = Cipher.getInstance("DES");
    this.decryptor.init(2, key);
  }

  public DesCipher() throws Exception {
    this(DEFAULT_KEY);
  }

  /**
   * Copies at most 8 bytes and leaves the rest zero; "abc" gives 3 bytes followed by 5 zeros, and
   * a 10-byte string keeps only its first 8.
   */
  private static Key toDesKey(byte[] keyBytes) throws Exception {
    byte[] key = new byte[8];

    for (int i = 0; (i < keyBytes.length) && (i < key.length); i++) {
      key[i] = keyBytes[i];
    }

    return new SecretKeySpec(key, "DES");
  }

  /**
   * Reads two hex digits per byte, so "0aFF" becomes {10, -1}; an odd length makes the last new
   * String(bytes, i, 2) throw, and a non-hex pair throws NumberFormatException.
   */
  static byte[] hexStringToBytes(String hexString)
    throws Exception
  {
    byte[] bytes = hexString.getBytes();
    int size = bytes.length;
    byte[] result = new byte[size / 2];

    for (int i = 0; i < size; i += 2) {
      String content = new String(bytes, i, 2);
      result[(i / 2)] = (byte)Integer.parseInt(content, 16);
    }

    return result;
  }
}
