/*
 * Stand-in for the speech SDK's outside servers the voice commands need: its config server's data
 * (pingan.speech LoginSDK, GetConfigByBundleId) and its semantic-analysis (NLP) server that
 * PAUnderstander.analyseText posts the recognised text to. Both are served by the HTTPS proxy
 * stand-in (stubs.geocoder.GeocoderServer) on this machine; the addresses the config hands out
 * are that proxy's host and port (settings https.proxyHost / https.proxyPort).
 *
 * config(): the config JSON (APP_ID, ENGINE_URL, FUNCTION_VALUE = ASR + NLP, ENV, ANALYSIS_URL),
 * sent as the protocol sends it: AES (ECB, PKCS5) under the MD5 of the key text the SDK decodes
 * with, Base64.
 * understand(form): the form text=...&appId=...&sceneId=...&system=...&env=...; finds in the text
 * an "open the n-th <type>" command (打开第二个PPT, 播放第3个视频, open word 2) and answers the flat
 * JSON the voice controller's FlatParser/CmdHandler read: {"action":"open","object":type,
 * "number":"n"}, the object named as IResourceCallback's @Match names it (ppt, word, excel, 图片,
 * 音频, 视频); text without such a command gets {"text":...} only.
 */
package stubs.speech;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Understander {

    public static final String PATH = "/nlp/understand";
    /** The key text LoginSDK decodes the config server's answer with. */
    static final String CONFIG_KEY = "CONFIG_KEY_XXXXX";

    /** Object name (as IResourceCallback matches it) and the words that name it, longest first. */
    private static final String[][] OBJECTS = {
            {"ppt", "powerpoint", "幻灯片", "ppt", "课件"},
            {"word", "word", "文档"},
            {"excel", "excel", "表格"},
            {"图片", "图片", "照片", "图像"},
            {"音频", "音频", "录音", "音乐"},
            {"视频", "视频", "影片"},
    };
    private static final Pattern OPEN = Pattern.compile("打开|播放|放映|展示|open|play|show");
    private static final Pattern NUMBER = Pattern.compile("第\\s*([0-9]+|[零一二两三四五六七八九十百]+)\\s*[个张份段部页]?|(?<![0-9])([0-9]+)(?![0-9])");

    public static String config(String host, int port) throws Exception {
        JsonObject config = new JsonObject();
        config.addProperty("APP_ID", "classroom-voice");
        config.addProperty("ENGINE_URL", host + ":" + port);
        config.addProperty("FUNCTION_VALUE", "5");
        config.addProperty("ENV", "local");
        config.addProperty("ANALYSIS_URL", "http://" + host + ":" + port + PATH);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(CONFIG_KEY.getBytes(StandardCharsets.UTF_8)), "AES"));
        return java.util.Base64.getEncoder().encodeToString(
                cipher.doFinal(config.toString().getBytes(StandardCharsets.UTF_8)));
    }

    public static JsonObject understand(String form) throws UnsupportedEncodingException {
        String text = "";
        for (String pair : form.split("&")) {
            if (pair.startsWith("text=")) {
                text = URLDecoder.decode(pair.substring("text=".length()), "UTF-8");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("text", text);
        String lower = text.toLowerCase(Locale.ROOT);
        String object = null;
        int at = Integer.MAX_VALUE;
        for (String[] names : OBJECTS) {
            for (int i = 1; i < names.length; i++) {
                int where = lower.indexOf(names[i]);
                if (where >= 0 && where < at) {
                    at = where;
                    object = names[0];
                }
            }
        }
        if (object == null || !OPEN.matcher(lower).find()) {
            return answer;
        }
        answer.addProperty("action", "open");
        answer.addProperty("object", object);
        Matcher number = NUMBER.matcher(lower);
        if (number.find()) {
            String n = number.group(1) != null ? number.group(1) : number.group(2);
            answer.addProperty("number", String.valueOf(n.matches("[0-9]+") ? Integer.parseInt(n) : chinese(n)));
        }
        return answer;
    }

    /** 一 .. 九百九十九 (两 = 二; 十二 = 12, 二十 = 20, 一百零五 = 105). */
    static int chinese(String n) {
        String digits = "零一二三四五六七八九";
        int total = 0;
        int digit = 0;
        for (char c : n.toCharArray()) {
            if (c == '两') {
                c = '二';
            }
            int d = digits.indexOf(c);
            if (d >= 0) {
                digit = d;
            } else if (c == '十') {
                total += (digit == 0 ? 1 : digit) * 10;
                digit = 0;
            } else if (c == '百') {
                total += (digit == 0 ? 1 : digit) * 100;
                digit = 0;
            }
        }
        return total + digit;
    }
}
