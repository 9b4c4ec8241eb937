/*
 * Encrypts and decrypts byte arrays with a key hashed from a caller password plus a fixed salt,
 * using a cipher transformation kept Base64-encoded in a constant. encrypt puts a fresh random IV
 * in front of the cipher text, and decrypt splits that IV back off, so the output of encrypt is
 * the input decrypt expects. Both build the key through deriveKey, so the same password must be
 * passed to each.
 */
package com.fenrenix.push.service;

import android.util.Base64;

import com.fenrenix.push.util.PushUtil;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    /**
     * Only this array's length is used, as the size of the IV that encrypt generates and decrypt
     * reads back.
     */
    private static final byte[] ivBytes = decodeBase64("AAAAAAAAAAAAAAAAAAAAAA==");
    private static final String keySalt = decodeString("Z3Jvd2xzNTIzPzE5OmNvdWRpZXN0");
    private static final String cipherTransform = decodeString("QUVTL0NCQy9QS0NTNVBhZGRpbmc=");

    /**
     * Returns null for null input; both the input string and the decoded bytes use the platform
     * default charset.
     */
    public static String decodeString(String value) {
        if (value == null) {
            return null;
        }
        byte[] data;
        data = Base64.decode(value.getBytes(), Base64.NO_WRAP);
        return new String(data);
    }

    /**
     * Encrypts the data; the result is the IV followed by the cipher text.
     */
    public static byte[] encrypt(String sKey, byte[] src) throws GeneralSecurityException {
        SecretKeySpec skeySpec = deriveKey(sKey);
        Cipher cipher = Cipher.getInstance(cipherTransform);
        // A new random IV on each call means encrypting the same data twice gives different
        // output.
        byte[] iv = new byte[ivBytes.length];
        new SecureRandom().nextBytes(iv);
        IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ips);
        byte[] result = cipher.doFinal(src);

        byte[] all = new byte[result.length + iv.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(result, 0, all, iv.length, result.length);
        return all;
    }

    public static byte[] decodeBase64(String value) {
        if (value == null) {
            return null;
        }
        return Base64.decode(value.getBytes(), Base64.NO_WRAP);
    }

    public static byte[] decrypt(String sKey, byte[] src) throws GeneralSecurityException {
        SecretKeySpec skeySpec = deriveKey(sKey);

        // Input no longer than the IV holds no cipher text, so it is rejected before any cipher
        // work.
        if (src.length <= ivBytes.length) {
            throw new RuntimeException("bad data to decryption");
        }

        byte[] ivData = new byte[ivBytes.length];
        System.arraycopy(src, 0, ivData, 0, ivData.length);
        byte[] encrypted = new byte[src.length - ivData.length];
        System.arraycopy(src, ivData.length, encrypted, 0, encrypted.length);

        Cipher cipher = Cipher.getInstance(cipherTransform);
        IvParameterSpec ivp = new IvParameterSpec(ivData);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivp);

        return cipher.doFinal(encrypted);
    }

    /**
     * The salt is appended to the password before hashing with PushUtil.md5, and the resulting
     * bytes become the AES key.
     */
    private static SecretKeySpec deriveKey(String password) {
        byte[] keyBytes = PushUtil.md5(password + keySalt);
        return new SecretKeySpec(keyBytes, "AES");
    }
}
