/*
 * Encodes and decodes the classroom MQTT message layout: a two-byte big-endian JSON length, the
 * JSON body written by Gson, then optional extra bytes. fromPayload writes that layout and
 * toPayload reads it back, choosing the pub or ack JSON type from the generic type arguments of
 * the topic class. One Gson instance serves every conversion. The remaining methods build client
 * ids, the broker address and topic strings of the form /group/category/topic, with an optional
 * trailing id or wildcard.
 */
package com.pingan.education.classroom.base.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.core.log.ELog;

import java.lang.reflect.ParameterizedType;
import java.util.Arrays;

/**
 * mqtt相关工具
 */

public class MQTTUtils {
    private static final String TAG = MQTTUtils.class.getSimpleName();

    /**
     * 动态标识符,用于订阅topic格式化
     */
    private static final String PLUS = "/+";

    /**
     * json的数据块长度
     */
    private static final int JSON_SIZE_BYTE_LENGTH = 2;

    /**
     * gson对象定义
     */
    private static final Gson GSON = new Gson();

    /**
     * json返回默认值，无参数格式{}
     */
    private static final byte[] EMPTY_JSON = "{}".getBytes();

    /**
     * 将对象转为字符串，用于发送sendPublish()
     *
     * @param jsonSource 资源对象
     * @return json字符串
     */
    public static <J extends PubJSON> String fromJSON(J jsonSource) {
        return GSON.toJson(jsonSource);
    }

    /**
     * 字符串转为对象，用于mqtt收到后转对象
     *
     * @param jsonSource 字符串
     * @return 对象
     */
    public static <J extends PubJSON> J toJSON(String jsonSource, Class<J> classType) {
        return GSON.fromJson(jsonSource, classType);
    }

    /**
     * 将payload对象与extra数据转为字节数组
     *
     * @param payload payload对象
     * @param extra   extra数据
     * @param <Body>  对象类型
     * @return 字节流
     */
    public static <Body> byte[] fromPayload(PubJSON<Body> payload, byte[] extra) {
        // payload转json
        if (payload == null) {
            return null;
        }
        String jsonString = fromJSON(payload);
        // The length is counted in encoded bytes, not characters, because the reader slices bytes;
        // both this getBytes and the new String in toPayload use the platform default charset.
        byte[] jsonArray = jsonString.getBytes();
        int jsonLength = jsonArray.length;// 求出json长度
        int extraLength = (extra != null) ? extra.length : 0;// 求出extra长度
        byte[] rawData = new byte[JSON_SIZE_BYTE_LENGTH + jsonLength + extraLength];// pubJson格式的数据包括json长度值和extra
        // Big-endian header: a 300-byte JSON gives 0x01 then 0x2C, since 1*256+44 = 300.
        rawData[0] = (byte) ((jsonLength >> 8) & 0xFF); // json数据的长度，两个字段
        rawData[1] = (byte) (jsonLength & 0xFF);
        System.arraycopy(jsonArray, 0, rawData, JSON_SIZE_BYTE_LENGTH, jsonLength);//写入jsjson数据
        if (extraLength > 0) {
            System.arraycopy(extra, 0, rawData, JSON_SIZE_BYTE_LENGTH + jsonLength, extraLength);//写extra数据
        }
        return rawData;
    }

    /**
     * 将字节流的数据转为Payload对象
     *
     * @param rawData       字节流数据，payload数据流
     * @param classType     数据类型封装
     * @param isConvertToAck true为ack的payload类型，false为pub类型
     * @return Payload对象
     */
    public static Payload toPayload(byte[] rawData, Class<? extends Topic> classType, boolean isConvertToAck) {
        // Fewer than two bytes cannot hold the header, so null is returned instead of a Payload.
        if (rawData == null || rawData.length < JSON_SIZE_BYTE_LENGTH) {
            return null;
        }
        int jsonSize = getJSONLength(rawData);//取出json数据长度
        String jsonString = new String(getJSONData(rawData, jsonSize));//取出json数据
        byte[] extra = null;
        if (hasExtra(rawData, jsonSize)) {
            extra = getExtra(rawData, jsonSize);//把json数据前2个字节数据取走，剩下的是extra数据
        }
        if (isConvertToAck) { //ack数据转对象, 见AckJSON类
            // classType must directly extend a parameterized class whose first type argument is
            // the pub JSON type and whose second is the ack type; otherwise the cast to
            // ParameterizedType throws.
            AckJSON<?> ackJSON = GSON.fromJson(jsonString, ((ParameterizedType) classType.getGenericSuperclass()).getActualTypeArguments()[1]);
            return new Payload<>(ackJSON, extra);
        } else {
            PubJSON<?> pubJSON = GSON.fromJson(jsonString, ((ParameterizedType) classType.getGenericSuperclass()).getActualTypeArguments()[0]);//pub数据转对象,见pubJSON类
            return new Payload<>(pubJSON, extra);
        }
    }

    public static <T> T covertExtra(Payload payload, Class<T> classType) {
        try {
            // Any exception while decoding, including one from a null payload or unparsable extra,
            // yields null instead of propagating.
            return GSON.fromJson(new String(payload.getExtra()), classType);//把extra数据转为字符串后解析
        } catch (Throwable throwable) {
            return null;
        }
    }

    public static <T> byte[] toExtra(T object, Class<T> classType) {
        try {
            // Serializes against the given declared class; any failure returns null.
            String extraString = GSON.toJson(object, classType);
            return extraString.getBytes();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private static boolean hasExtra(byte[] rawData, int jsonSize) {
        if (rawData == null || rawData.length < JSON_SIZE_BYTE_LENGTH) {
            return false;
        } else {
            // Example: 10 bytes with jsonSize 5 leave 3 extra bytes because 2+5 < 10; with exactly
            // 7 bytes there is no extra.
            return (jsonSize + JSON_SIZE_BYTE_LENGTH) < rawData.length;
        }
    }

    private static byte[] getExtra(byte[] rawData, int jsonSize) {
        try {
            int extraStart = JSON_SIZE_BYTE_LENGTH + jsonSize;
            int extraEnd = rawData.length;
            return Arrays.copyOfRange(rawData, extraStart, extraEnd);
        } catch (Exception e) {
            ELog.e(TAG, String.format("get extra data failed :%s", e));
            return null;
        }
    }

    private static int getJSONLength(byte[] rawData) {
        // Masking with 0xFFFF removes the sign extension of the high byte: 0x81 is -127 as a byte,
        // -127<<8 is -32512, and the mask gives 0x8100 = 33024; the low byte is masked with 0xFF
        // for the same reason.
        return (rawData == null || rawData.length < JSON_SIZE_BYTE_LENGTH) ? 0 :
                ((rawData[0] << 8) & 0xFFFF | (rawData[1] & 0xFF));//高字节左移8位后与低字节拼合成json长度
    }

    private static byte[] getJSONData(byte[] rawData, int jsonSize) {
        if (rawData == null || rawData.length < JSON_SIZE_BYTE_LENGTH) {
            return EMPTY_JSON;
        } else {
            try {
                int jsonEnd = JSON_SIZE_BYTE_LENGTH + jsonSize;
                // Copies only the JSON body, leaving out the header and any extra bytes.
                return Arrays.copyOfRange(rawData, JSON_SIZE_BYTE_LENGTH, jsonEnd);
            } catch (Exception e) {
                ELog.e(TAG, String.format("get json data failed :%s", e));
                return EMPTY_JSON;
            }
        }
    }

    /**
     * clientId规则:角色前缀+_+id
     *
     * @param character 角色前缀
     * @param id        id
     */
    public static String getClientId(String character, String id) {
        // Example: TC and 123 give TC_123, the form that getId reverses.
        return character + "_" + id;
    }

    /**
     * 得到用户id
     *
     * @param notifyClientId 客户端id,规则：学生ST或者老师TC加id
     * @return 用户id
     */
    public static String getId(String notifyClientId) {
        if (TextUtils.isEmpty(notifyClientId)) {
            return "";
        }
        // Drops the first three characters, a two-letter role prefix plus the underscore, so
        // TC_123 yields 123.
        return notifyClientId.substring(3);//前三个：学生ST或者老师TC加_构成清除
    }

    /**
     * 拼接broke地址
     *
     * @param ip ip地址
     */
    public static String getBrokerTcp(String ip) {
        // 1883 is the standard unencrypted MQTT port.
        return String.format("tcp://%s:1883", ip);
    }

    /**
     * 订阅端拼接topic全路径，使用了动态标识符统配所有id
     * 客户端id路径：/group/cat/topic/+
     *
     * @param groupId  班级id
     * @param category cat路径
     * @param topic    topic
     * @param isSub    是否追加动态标识符
     * @return topic全路径
     */
    public static String formatTopicName(String groupId, String category, String topic, boolean isSub) {
        // Example: groupId g1, category cat and topic t give /g1/cat/t, or /g1/cat/t/+ when isSub
        // is true.
        return String.format("/%s/%s/%s%s", groupId, category, topic, isSub ? PLUS : "");
    }

    public static String formatPublishTopicName(String groupId, String category, String topic) {
        return String.format("/%s/%s/%s", groupId, category, topic);
    }

    public static String formatPublishTopicNameWithId(String groupId, String category, String topic, String id) {
        return String.format("/%s/%s/%s/%s", groupId, category, topic, id);
    }


    public static String formatTopicNameWithAck(String groupId, String category, String topic, String messageId) {
        // Same layout as formatPublishTopicNameWithId, with the message id being acknowledged as
        // the last level.
        return String.format("/%s/%s/%s/%s", groupId, category, topic, messageId);
    }
}
