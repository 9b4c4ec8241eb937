/*
 * Part of the backend stand-in (see BackendServer): one HTTP call as the app's Retrofit client makes
 * it (query parameters, "token" and "headerMap" headers, JSON or form body) and the answers the app's
 * GenericResp parses: {"code": "...", "message": "...", "body": ...}.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {

    /** The code GenericResp.isSuccess() takes for success. */
    public static final String CODE_SUCCESS = "200";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpExchange exchange;
    private Map<String, String> query;
    private String bodyText;
    private byte[] bodyBytes;

    Call(HttpExchange exchange) {
        this.exchange = exchange;
    }

    /** A query parameter, or null. */
    public String query(String name) {
        if (query == null) {
            query = parseForm(exchange.getRequestURI().getRawQuery());
        }
        return query.get(name);
    }

    public int queryInt(String name, int defaultValue) {
        String value = query(name);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    /** A request header, or null. */
    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The session token the app sends in the "token" header. */
    public String token() {
        return header("token");
    }

    public String bodyText() throws IOException {
        if (bodyText == null) {
            bodyText = new String(bodyBytes(), StandardCharsets.UTF_8);
        }
        return bodyText;
    }

    /** The raw request body (a multipart upload, say). */
    public byte[] bodyBytes() throws IOException {
        if (bodyBytes == null) {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            bodyBytes = out.toByteArray();
        }
        return bodyBytes;
    }

    /** The JSON body of a POST (BaseApi.getJsonBody), or an empty object. */
    public JsonObject json() throws IOException {
        String text = bodyText();
        JsonObject obj = text.trim().isEmpty() ? null : GSON.fromJson(text, JsonObject.class);
        return obj == null ? new JsonObject() : obj;
    }

    /** Answers a success with the given body (any object Gson can write, or null). */
    public void ok(Object body) throws IOException {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", CODE_SUCCESS);
        resp.addProperty("message", "success");
        resp.add("body", body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body));
        send(200, "application/json;charset=UTF-8", GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers a business failure: HTTP 200 with a non-success code, as the app's converters expect. */
    public void fail(String code, String message) throws IOException {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("message", message);
        resp.add("body", null);
        send(200, "application/json;charset=UTF-8", GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    /** Sets a response header; call before ok/fail/send. */
    public void responseHeader(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }

    /** An HTTP-level error with a plain text reason. */
    public void status(int status, String text) throws IOException {
        send(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        }
        exchange.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0 && !head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Sends the bytes, or the part a "Range: bytes=from-to" header asks for (206 with its Content-Range). */
    public void sendRange(String contentType, byte[] all) throws IOException {
        responseHeader("Accept-Ranges", "bytes");
        String range = header("Range");
        String[] ab = range == null || !range.startsWith("bytes=") ? null : range.substring(6).split("-", -1);
        int from = ab == null || ab[0].trim().isEmpty() ? 0 : Integer.parseInt(ab[0].trim());
        if (ab == null || from >= all.length) {
            send(200, contentType, all);
            return;
        }
        int to = ab.length < 2 || ab[1].trim().isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(ab[1].trim()));
        responseHeader("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        send(206, contentType, java.util.Arrays.copyOfRange(all, from, to + 1));
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
