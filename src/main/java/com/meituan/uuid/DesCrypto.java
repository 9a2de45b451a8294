/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. The public encrypt and decrypt methods each build the key from the
 * bytes of the key string and pass both the SecretKey and the DESKeySpec to a private helper. The
 * helper takes the IV from that same DESKeySpec. Every failure is caught rather than thrown, so
 * callers get an empty string back instead of an exception.
 */
package com.meituan.uuid;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCrypto {

	private DesCrypto(){}
	public static  String encrypt(String text, String key){
		String encryptData = "";
		DESKeySpec desKey = null;
		SecretKey securekey = null;
		try {
			// DESKeySpec keeps only the first 8 bytes of the key string's default-charset bytes
			// and rejects shorter keys. For key "abcdefghij", only "abcdefgh" is used.
			desKey = new DESKeySpec(key.getBytes());
			//创建一个密匙工厂，然后用它把DESKeySpec转换成
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			securekey = keyFactory.generateSecret(desKey);
		} catch (Exception e) {
			UuidManager2.getInstance().getService();
		}

		// If building the key failed, desKey is null and the helper fails too. Every exception
		// caught here leaves encryptData as "".
		try{
			byte[] encryptedData = encryptBytes(text.getBytes("UTF8"),securekey, desKey);
			// Base64.DEFAULT output can contain line breaks, and decrypt's Base64.decode accepts
			// them.
			encryptData = Base64.encodeToString(encryptedData, Base64.DEFAULT);
		}catch (Exception e){
			UuidManager2.getInstance().getService();
        }finally {
		}

        
        return encryptData;
    }


    private static byte[] encryptBytes(byte[] text, Key key , DESKeySpec desKeySpec) {
		byte[] encrypted = null;
        try{
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// The IV is the same 8 key bytes, so decrypt must use the same key string to rebuild
			// both.
			IvParameterSpec iv = new IvParameterSpec(desKeySpec.getKey());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            encrypted = cipher.doFinal(text);
        }catch (Exception e){
			UuidManager2.getInstance().getService();
        }finally {
		}

		return encrypted;   
    }   

    public static  String decrypt(String text, String key){
		String decryptedData = "";
		DESKeySpec desKey = null;
		SecretKey securekey = null;
		try {
			desKey = new DESKeySpec(key.getBytes());
			//创建一个密匙工厂，然后用它把DESKeySpec转换成
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			securekey = keyFactory.generateSecret(desKey);
		} catch (Exception e) {
			UuidManager2.getInstance().getService();
		}

		try {
			byte[] encryptedData = Base64.decode(text.getBytes("UTF8"),Base64.DEFAULT);
			byte[] bteFinal = decryptBytes(encryptedData, securekey, desKey);

			// If decryptBytes returned null, this constructor throws and the catch leaves the
			// result as "".
			decryptedData = new String(bteFinal);
		}catch (Exception e){
			UuidManager2.getInstance().getService();
        }finally {
		}

        
        return decryptedData;
    }


    private static byte[] decryptBytes(byte[] text, Key key,DESKeySpec desKeySpec){
		byte[] decrypted = null;
        try{
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(desKeySpec.getKey());
            cipher.init(Cipher.DECRYPT_MODE, key,iv);
            decrypted = cipher.doFinal(text); 
        }catch (Exception e){
			UuidManager2.getInstance().getService();
        }finally{
		}
        
        return decrypted; 
    }
    
}
