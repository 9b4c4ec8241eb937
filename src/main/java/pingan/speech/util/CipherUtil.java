package pingan.speech.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The speech SDK's cipher for its configuration: AES (ECB, PKCS5 padding) under a key derived from
 * the key text (its MD5), Base64 text outside. A value that is not such a ciphertext under the key
 * is answered as it is: the SDK decrypts each value again in each layer (LoginSDK's getters, then
 * every consumer under its own key), and its fallback config holds plain values.
 */
public class CipherUtil {

    /** Decrypts one configuration value. */
    public static String decrypt(String data, String key) {
        if (data == null || data.isEmpty()) {
            return data;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception notCiphertext) {
            return data;
        }
    }

    /** Decrypts one configuration value (the personal-data manager's name for it). */
    public static String transform(String data, String key) {
        return decrypt(data, key);
    }

    /** Decrypts a value the SDK keeps in its preferences. */
    public static String decodeValue(String data, String key) {
        return decrypt(data, key);
    }

    /** Decrypts the configuration the config server sends (JSON). */
    public static String decode(String data, String key) {
        return decrypt(data, key);
    }
}
