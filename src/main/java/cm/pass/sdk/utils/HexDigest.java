/*
 * Turns a key string into bytes in two steps: md5Hex builds a 32-character upper-case hex digest
 * of the string's UTF-8 bytes, and hexToBytes packs each pair of those characters into one byte,
 * giving 16 bytes. md5Hex returns null for empty input or when the digest cannot be set up, and
 * hexToBytes then returns null as well.
 */
package cm.pass.sdk.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexDigest {
  /**
   * Output digits are upper case, which hexValue also accepts.
   */
  static char[] HEX_CHARS = { '0', '1', '2','3', '4', '5', '6', '7', '8', '9', 'A', 'B','C', 'D', 'E', 'F' };
	 
  /**
   * Maps a hex digit of either case to 0–15; '\n' is 10, so 'c' gives 2 + 10 = 12, and any other
   * character gives a space, value 32.
   */
  private static char hexValue(char hexChar) {
    if ((hexChar >= '0') && (hexChar <= '9'))
      return (char)(hexChar - '0');
    if ((hexChar >= 'a') && (hexChar <= 'f')) {
      return (char)(hexChar - 'a' + '\n');
    }
    if ((hexChar >= 'A') && (hexChar <= 'F')) {
      return (char)(hexChar - 'A' + '\n');
    }
    return ' ';
  }

  public static byte[] hexToBytes(String hexString) {
    byte[] result = null;
    String hexStr = md5Hex(hexString);
    if (hexStr != null) {
      char[] hexChars = hexStr.toCharArray();
      char[] tempChars = new char[2];
      result = new byte[hexChars.length / 2];
      int byteIndex = 0;

      // Each step uses two characters; "4F" gives 4 << 4 | 15 = 79.
      for (int charIndex = 0; charIndex + 1 < hexChars.length; byteIndex++) {
        tempChars[0] = hexChars[charIndex];
        tempChars[1] = hexChars[(charIndex + 1)];

        int hexValue1 = hexValue(tempChars[0]);
        int hexValue2 = hexValue(tempChars[1]);
        int bytesValue = hexValue1 << 4 | hexValue2;
        result[byteIndex] = (byte)bytesValue;
        charIndex += 2;
      }
    }
    return result;
  }

  private static String md5Hex(String data) {
    if (!TextUtils.isEmpty(data)) {
      MessageDigest md5 = null;
      
      // A failure to set up the digest or to encode the text returns null instead of throwing.
      try {
        md5 = MessageDigest.getInstance("");
        md5.update(data.getBytes("UTF-8"));
      } catch (NoSuchAlgorithmException ex) {
        return null;
      } catch (UnsupportedEncodingException ex) {
        return null;
      } 
      
      byte[] binaryData = md5.digest();
      char[] hexChars = new char[32];
      int i = 0;

      // Splits each of the 16 digest bytes into high and low nibbles; the 0xF mask undoes sign
      // extension, so byte -1 becomes "FF".
      for (int indexHex = 0; indexHex < 16; indexHex++) {
        int binaryVal = binaryData[indexHex];
        hexChars[(i++)] = HEX_CHARS[(binaryVal >>> 4 & 0xF)];
        hexChars[(i++)] = HEX_CHARS[(binaryVal & 0xF)];
      }

      return new String(hexChars);
    }
    return null;
  }
}
