package pingan.speech.util;

import org.json.JSONObject;

/**
 * Reads one JSON result of the understanding session's recognition: its text ("result"), its
 * status ("pgs": 1 a final segment, 0 an intermediate one) and the session id ("sid").
 */
public class ResultParseUtil {

    public static String parseText(String json) {
        return ResultParser.parseText(json);
    }

    public static int parseStatus(String json) {
        try {
            return new JSONObject(json).optInt("pgs");
        } catch (Exception e) {
            return 0;
        }
    }

    public static String parseSid(String json) {
        return ResultParser.parseSid(json);
    }
}
