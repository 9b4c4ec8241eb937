/*
 * Both calls share one connection routine. sendPost runs sendPostWithCode and cuts the status
 * suffix back off, so the two differ only in that suffix.
 */
package pingan.speech.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The speech SDK's HTTP: a form POST, answering the response body (sendPost), or the body and the
 * HTTP status as "body#status" (sendPostWithCode, for the config server).
 */
public class HttpUtil {

    /**
     * Used for both the connect timeout and each read, ten seconds apiece.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    public static String sendPost(String url, String param) throws Exception {
        String answer = new HttpUtil().sendPostWithCode(url, param);
        // Cuts at the last '#', which is the one appended before the status, so a '#' inside the
        // body survives: "a#b#200" gives "a#b".
        return answer.substring(0, answer.lastIndexOf('#'));
    }

    public String sendPostWithCode(String url, String param) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setConnectTimeout(TIMEOUT_MS);
        c.setReadTimeout(TIMEOUT_MS);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(param.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        // A status of 400 or above sends its body on the error stream, which can be null. The
        // loop's null check then yields an empty body, e.g. "#500", and try-with-resources skips
        // closing a null resource.
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8) + "#" + status;
        } finally {
            c.disconnect();
        }
    }
}
