/*
 * Turns an API object's fields marked with ApiParam into request parameters, either as plain
 * values or as form RequestBody parts. String values get MD5 hashing and RSA encryption as each
 * annotation asks. Both parsers read fields by reflection from the concrete class only, so fields
 * inherited from a superclass are not included. The RSA key is chosen by HttpCore's debug flag.
 */
package com.pingan.education.core.http.api;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.EncryptUtils;
import com.pingan.education.core.http.core.HttpCore;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.core.log.ELog;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ApiParseFactory {

    private static final String TAG = ApiParseFactory.class.getSimpleName();

    //PRD_PUBLIC_KEY 正式公钥
    private static final String PRD_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJ+TcXrN9pyj49tyndiaigbIhaVrNQuFD9p9OGROV0y1AQTk6oC9Tql0wSudQIV2po/SBpry2X+zo3HN8oy+X7Yz3Ipv6x3zdqKnGhhis5592WKfV1fTnZEXSaJTUTbqSRhjBZb8TS0IR4LxChsHXk2T27twzc/L35RRpXGIHgXQIDAQAB";
    //STG_PUBLIC_KEY 预发布公钥
    private static final String STG_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfWzF1BAmCNfCOIIjgXL+xb7HknJNCHbb21g0q/uZiOFpX1VtpoognhW862OgnQ1pxYEluaVgVlgd2Ohrxv6ObbamP/P9dSt2N5FLU5aQ3J7nqKFGTNgS1NNBbPY3SLG5qfBy/+qj3k5rGGjewO5cmpD5SSfpC5kj4YNAoxvuf4wIDAQAB";

    /**
     * 解析Field内的ApiParam注解，转换成Map
     * @param api 请求Api
     * @return 参数Map
     */
    public static Map<String, Object> parseRequestMap(@NonNull BaseApi api) {
        Map<String, Object> requestMap = new HashMap<>();
        // A field is kept if it is marked required, is a non-empty String, or is any other
        // non-null value. For example, an empty optional String is left out, while a required one
        // is sent as it is.
        for (Field field : api.getClass().getDeclaredFields()) {
            ApiParam requestField = field.getAnnotation(ApiParam.class);
            if (requestField != null) {
                // Needed because these fields are usually private members of the subclass.
                field.setAccessible(true);
                try {
                    Object obj = field.get(api);
                    boolean isStr = obj instanceof String;
                    if (requestField.required() ||
                        (isStr ? !TextUtils.isEmpty((String)obj) : obj != null)) {
                        // Only strings pass through parseStrParam; other values go into the map
                        // unchanged, so the JSON body in BaseApi serializes them as objects.
                        requestMap.put(field.getName(), isStr ? parseStrParam(requestField, String.valueOf(obj)) : obj);
                    }
                } catch (IllegalAccessException e) {

                    ELog.e(TAG, e.getMessage());
                }
            }
        }
        return requestMap;
    }

    /**
     * 解析Field内的ApiParam注解，转换成RequestBody Map
     * @param api 请求Api
     * @return 参数Map
     */
    public static Map<String, RequestBody> parseRequestBodyMap(@NonNull BaseApi api) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (Field field : api.getClass().getDeclaredFields()) {
            ApiParam requestField = field.getAnnotation(ApiParam.class);
            if (requestField != null) {
                field.setAccessible(true);
                try {
                    Object obj = field.get(api);
                    boolean isStr = obj instanceof String;
                    if (requestField.required() ||
                        (isStr ? !TextUtils.isEmpty((String)obj) : obj != null)) {
                        // Non-string values become text through String.valueOf, so a number 5 is
                        // sent as the form value "5".
                        requestBodyMap.put(field.getName(), ApiParseFactory.createBodyFromString(isStr ? parseStrParam(requestField, String.valueOf(obj)) : String.valueOf(obj)));
                    }
                } catch (IllegalAccessException e) {
                    ELog.e(TAG, e.getMessage());
                }
            }
        }
        return requestBodyMap;
    }

    private static RequestBody createBodyFromString(String param) {
        return RequestBody.create(MultipartBody.FORM, param);
    }

    /**
     * MD5 runs before RSA, so with both flags set the value sent is the RSA ciphertext of the
     * 32-character hex digest, not of the raw text.
     */
    private static String parseStrParam(ApiParam requestField, String param) {

        /** 加密 */
        if (requestField.md5Signed()) {
            param = getMD5MessageDigest(param);
        }
        if (requestField.rsaEncrypt()) {
            param = rsaEncode(param);
        }

        return param;
    }

    /**
     * Encrypts with a 1024-bit RSA public key using PKCS1 padding and returns the ciphertext as
     * Base64 text; the input bytes come from the platform default charset.
     */
    public static String rsaEncode(String content) {
        return new String(EncryptUtils.encryptRSA2Base64(
                content.getBytes(),
                Base64.decode(HttpCore.getInstance().isIsDebug() ? STG_PUBLIC_KEY : PRD_PUBLIC_KEY, Base64.NO_WRAP),
                1024,
                "RSA/ECB/PKCS1Padding"));
    }

    private static String getMD5MessageDigest(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        MessageDigest msgDigest;
        try {
            msgDigest = MessageDigest.getInstance("MD5");
            msgDigest.update(param.getBytes());
            StringBuilder builder = new StringBuilder();
            // Each byte becomes two lowercase hex digits, high nibble first: 0x3F gives "3" then
            // "f", so the 16-byte digest yields 32 characters. Masking before the shift drops sign
            // extension.
            for (byte byt : msgDigest.digest()) {
                builder.append(Integer.toHexString((byt & 0xF0) >>> 4));
                builder.append(Integer.toHexString((byt & 0x0F)));
            }
            param = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            ELog.e(TAG, e);
        }
        return param;
    }
}
