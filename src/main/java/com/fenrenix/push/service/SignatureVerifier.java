/*
 * Checks that a push payload's "dna" field is a valid signature over title + content + app id. It
 * uses an RSA public key and the algorithm named by SIGNATURE_ALGORITHM. The key is stored
 * encrypted in ConfigProvider and decrypted with DECRYPT_KEY through CipherUtils on each call. Any
 * failure, such as a malformed key or signature, yields false.
 */
package com.fenrenix.push.service;

import android.content.Context;
import android.util.Base64;

import com.fenrenix.push.entity.ConfigProvider;
import com.fenrenix.push.util.PushUtil;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

public class SignatureVerifier {
    public static final String SIGNATURE_ALGORITHM = CipherUtils.decodeString("TUQ1d2l0aFJTQQ==");

    public static String DECRYPT_KEY = CipherUtils.decodeString("bXB1c2gyMDE1MTIwOQ==");

    /**
     * Builds the same plain text as the PushMessageHandler paths; a JSON parse error returns
     * false.
     */
    public static boolean verifyMessageJson(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String title = json.optString("title");
            String content = json.optString("content");
            String sign = json.optString("dna");

            String plainText = title + content + PushUtil.getAppId(context);

            return verifySignature(context, plainText, sign);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds the key on every call. The stored value is Base64-decoded, decrypted, and read as
     * text. That text is Base64-decoded again and loaded as an X.509-encoded RSA public key.
     */
    public static boolean verifySignature(Context context, String plainText,
            String signature) {
        try {
            // 对公钥解密
            byte[] publicKeyInBytes = Base64.decode(ConfigProvider.getEncryptedPublicKey(context),
                    Base64.DEFAULT);
            publicKeyInBytes = CipherUtils.decrypt(DECRYPT_KEY, publicKeyInBytes);
            String publicKeyString = new String(publicKeyInBytes);
            // 将公钥包装进PublicKey对象中
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // public key byte[]
            byte[] bytePublicKeyStr = Base64.decode(publicKeyString,
                    Base64.DEFAULT);
            PublicKey rsaPublicKey = keyFactory
                    .generatePublic(new X509EncodedKeySpec(bytePublicKeyStr));
            // 将RSA公钥对象包装进签名对象中
            Signature signet = Signature.getInstance(SIGNATURE_ALGORITHM);
            signet.initVerify(rsaPublicKey);
            // getBytes uses the platform default charset, so non-ASCII titles verify only if the
            // signer encoded the text the same way.
            signet.update(plainText.getBytes());

            // 验证签名
            return signet.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
