package pingan.speech.util;

import org.json.JSONObject;

/**
 * Reads one JSON result of the speech engine's recognition: its text ("result"), whether it is
 * the session's last segment ("ls", 1) and the session id ("sid").
 */
public class ResultParser {

    public static String parseText(String json) {
        try {
            return new JSONObject(json).optString("result");
        } catch (Exception e) {
            return "";
        }
    }

    public static int parseLs(String json) {
        try {
            return new JSONObject(json).optInt("ls");
        } catch (Exception e) {
            return 0;
        }
    }

    public static String parseSid(String json) {
        try {
            return new JSONObject(json).optString("sid");
        } catch (Exception e) {
            return "";
        }
    }
}
