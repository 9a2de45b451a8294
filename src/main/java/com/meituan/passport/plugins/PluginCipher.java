/*
 * Encrypts and decrypts strings with AES-CBC in the format enc1:<base64 IV>:<base64 ciphertext>.
 * The key is read from private SharedPreferences, or made and stored there, on first use and then
 * cached. UserManager.appContext must therefore be set before the first encrypt call or the first
 * decrypt of a prefixed value. decrypt returns unprefixed values unchanged, so a plaintext value
 * read from storage still comes back as it was.
 */
package com.meituan.passport.plugins;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.meituan.passport.UserManager;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what passport keeps at rest (the user JSON, the SSO token) with AES under a key made
 * once per install. null stays null, so a fresh install with nothing stored passes through.
 */
public class PluginCipher {
    private static final String PREFIX = "enc1:";
    private SecretKeySpec key;

    public boolean isEncrypted(String value) {
        return value != null && value.startsWith(PREFIX);
    }

    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A new random IV is used for every call, so encrypting the same text twice gives
            // different output; the IV is stored in front of the ciphertext.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            return PREFIX + Base64.encodeToString(iv, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures surface as an unchecked exception, unlike decrypt, which returns null.
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String value) {
        if (!isEncrypted(value)) {
            return value;
        }
        try {
            // The Base64 alphabet contains no ':', so the split yields exactly the IV and the
            // ciphertext.
            String[] parts = value.substring(PREFIX.length()).split(":");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A value written under another install's key cannot be read back.
            return null;
        }
    }

    /**
     * synchronized so that two threads arriving first cannot each generate and store a different
     * key.
     */
    private synchronized SecretKeySpec key() {
        if (key == null) {
            SharedPreferences preferences = UserManager.appContext.getSharedPreferences("com.meituan.passport.key", Context.MODE_PRIVATE);
            String stored = preferences.getString("key", null);
            if (stored == null) {
                // Sixteen random bytes give an AES-128 key.
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                stored = Base64.encodeToString(bytes, Base64.NO_WRAP);
                // commit writes synchronously, so the key is saved before any value encrypted
                // under it is returned.
                preferences.edit().putString("key", stored).commit();
            }
            key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        return key;
    }
}
