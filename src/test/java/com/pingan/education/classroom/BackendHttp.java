package com.pingan.education.classroom;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.BackendServer;

/** The HTTP calls the tests' other devices make to the backend replacement (JSON in, text out). */
public final class BackendHttp {

    public static final String BACKEND = "http://127.0.0.1:" + Integer.getInteger("http.proxyPort", BackendServer.DEFAULT_PORT);
    private static final Gson GSON = new Gson();

    private BackendHttp() {
    }

    /** A request to the backend with the sign-in token (if any) and the JSON body (if any). */
    public static HttpURLConnection request(String method, String path, String token, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BACKEND + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    /** The whole answer as bytes. */
    public static byte[] bytes(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The whole answer as text. */
    public static String read(HttpURLConnection c) throws Exception {
        return new String(bytes(c), StandardCharsets.UTF_8);
    }
}
