/*
 * Stand-in for the map geocoder, an outside server: https://api.map.baidu.com/geocoder?output=json
 * &location=LAT,LNG&key=... (the parent profile's locate, parent/data/api/ILocationService) answers
 * the city at the position. The app's hosts stay as they are; a setting points HTTPS at this
 * machine: the JVM's HTTPS proxy (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=8089) and a trust
 * store holding this server's certificate (-Djavax.net.ssl.trustStore=stubs/server/geocoder.p12
 * -Djavax.net.ssl.trustStorePassword=geocoder). So this is a plain proxy on 127.0.0.1: it takes
 * CONNECT api.map.baidu.com:443, speaks TLS with the self-signed certificate for that name in
 * stubs/server/geocoder.p12 (made with keytool -genkeypair -ext SAN=dns:api.map.baidu.com,dns:config.example,dns:api.edu-prd.example), and
 * answers GET /geocoder with {"status":"OK","result":{"location":{lat,lng},"formatted_address",
 * "addressComponent":{"city","province","district":""}}}: the nearest of a few cities; a location
 * that is not "LAT,LNG" gets {"status":"INVALID_PARAMETERS"}.
 * It also takes CONNECT config.example:443, the speech SDK's config server (pingan.speech LoginSDK,
 * POST /ISPS-CORE-WLS-APP-ADMIN/GetConfigByBundleId), answering the encoded config of
 * stubs.speech.Understander, whose addresses are this proxy's; and plain POST /nlp/understand, the
 * speech SDK's semantic analysis that config names (stubs.speech.Understander). It also takes
 * CONNECT api.edu-prd.example:443, the backend host the seed's preclass file URLs name, and relays
 * what comes in there, decrypted, to the backend replacement (plain HTTP on -Dhttp.proxyPort,
 * stubs.server.PreclassModule serves the files). Other hosts are refused (502).
 *
 * Started beside the backend (ParentModule registers it); port from -Dhttps.proxyPort.
 * Try (with the trust store): curl --cacert <(keytool -exportcert -rfc -alias geocoder -keystore stubs/server/geocoder.p12 -storepass geocoder)
 *   --proxy http://127.0.0.1:8089 "https://api.map.baidu.com/geocoder?output=json&location=22.54,114.06"
 */
package stubs.geocoder;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class GeocoderServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String HOST = "api.map.baidu.com";
    public static final String SPEECH_CONFIG_HOST = "config.example";
    public static final String BACKEND_HOST = "api.edu-prd.example";
    public static final String KEY_STORE = "stubs/server/geocoder.p12";
    private static final char[] PASSWORD = "geocoder".toCharArray();

    /** name, province, latitude, longitude */
    private static final Object[][] CITIES = {
            {"北京市", "北京市", 39.90, 116.40}, {"上海市", "上海市", 31.23, 121.47},
            {"广州市", "广东省", 23.13, 113.26}, {"深圳市", "广东省", 22.54, 114.06},
            {"杭州市", "浙江省", 30.27, 120.15}, {"南京市", "江苏省", 32.06, 118.80},
            {"成都市", "四川省", 30.57, 104.07}, {"武汉市", "湖北省", 30.59, 114.31},
            {"西安市", "陕西省", 34.34, 108.94}, {"重庆市", "重庆市", 29.56, 106.55},
    };

    private ServerSocket server;
    private SSLContext tls;

    /** Starts the stand-in on the HTTPS proxy port unless something listens there: null then. */
    public static GeocoderServer ensure() throws Exception {
        int port = Integer.parseInt(System.getProperty("https.proxyPort", String.valueOf(DEFAULT_PORT)));
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return null;
        } catch (IOException notRunning) {
            GeocoderServer geocoder = new GeocoderServer();
            geocoder.start(port);
            return geocoder;
        }
    }

    public void start(int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
        kmf.init(keys, PASSWORD);
        // The JDK's own TLS, whatever provider the JVM that runs the app put first.
        tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "geocoder-call");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "geocoder");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    private void serve(Socket plain) {
        try (Socket s = plain) {
            String connect = head(s.getInputStream());
            String[] line = connect.split("\r\n", 2)[0].split(" ");
            OutputStream out = s.getOutputStream();
            if (line.length >= 2 && "POST".equals(line[0]) && line[1].startsWith(stubs.speech.Understander.PATH)) {
                byte[] body = stubs.speech.Understander.understand(new String(body(connect, s.getInputStream()),
                        StandardCharsets.UTF_8)).toString().getBytes(StandardCharsets.UTF_8);
                System.out.println("[speech nlp] " + new String(body, StandardCharsets.UTF_8));
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=UTF-8\r\nConnection: close\r\n"
                        + "Content-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                out.flush();
                return;
            }
            boolean speechConfig = line.length >= 2 && line[1].startsWith(SPEECH_CONFIG_HOST + ":");
            boolean backend = line.length >= 2 && line[1].startsWith(BACKEND_HOST + ":");
            if (line.length < 2 || !"CONNECT".equals(line[0]) || !(line[1].startsWith(HOST + ":") || speechConfig || backend)) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, HOST, s.getPort(), true);
            secure.setUseClientMode(false);
            if (backend) {
                try (Socket plainBackend = new Socket("127.0.0.1", Integer.getInteger("http.proxyPort", stubs.server.BackendServer.DEFAULT_PORT))) {
                    Thread up = new Thread(() -> copy(secure, plainBackend), "geocoder-relay");
                    up.setDaemon(true);
                    up.start();
                    copy(plainBackend, secure);
                }
                return;
            }
            try (SSLSocket t = secure) {
                InputStream in = t.getInputStream();
                OutputStream o = t.getOutputStream();
                String request;
                while (!(request = head(in)).isEmpty()) {
                    if (speechConfig) {
                        body(request, in); // the form (bundleId, system) is not needed for the answer
                        byte[] config;
                        try {
                            config = stubs.speech.Understander.config(
                                    System.getProperty("https.proxyHost", "127.0.0.1"), port()).getBytes(StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            throw new IOException(e);
                        }
                        System.out.println("[speech config] " + request.split("\r\n", 2)[0] + ": 200");
                        o.write(("HTTP/1.1 200 OK\r\nContent-Length: " + config.length + "\r\n\r\n")
                                .getBytes(StandardCharsets.ISO_8859_1));
                        o.write(config);
                        o.flush();
                        continue;
                    }
                    String target = request.split("\r\n", 2)[0].split(" ")[1];
                    byte[] body = answer(target).toString().getBytes(StandardCharsets.UTF_8);
                    System.out.println("[geocoder] GET https://" + HOST + target);
                    o.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=UTF-8\r\nContent-Length: "
                            + body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    o.write(body);
                    o.flush();
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Copies what comes from one socket to the other until it ends, then closes the other. */
    private static void copy(Socket from, Socket to) {
        try (Socket out = to) {
            InputStream in = from.getInputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) {
                out.getOutputStream().write(b, 0, n);
                out.getOutputStream().flush();
            }
        } catch (IOException closed) {
            // either side went away
        }
    }

    /** The request's body (Content-Length bytes of the head's). */
    private static byte[] body(String head, InputStream in) throws IOException {
        java.util.regex.Matcher length = java.util.regex.Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        for (long n = length.find() ? Long.parseLong(length.group(1)) : 0; n > 0 && (c = in.read()) != -1; n--) {
            b.write(c);
        }
        return b.toByteArray();
    }

    /** The request line and headers, up to the empty line; empty at the end of the stream. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            b.write(c);
            byte[] a = b.toByteArray();
            int n = a.length;
            if (n >= 4 && a[n - 4] == '\r' && a[n - 3] == '\n' && a[n - 2] == '\r' && a[n - 1] == '\n') {
                break;
            }
        }
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    static JsonObject answer(String target) throws IOException {
        String location = null;
        int q = target.indexOf('?');
        if (target.startsWith("/geocoder") && q > 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                if (pair.startsWith("location=")) {
                    location = URLDecoder.decode(pair.substring("location=".length()), "UTF-8");
                }
            }
        }
        JsonObject answer = new JsonObject();
        String[] latLng = location == null ? new String[0] : location.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latLng[0]);
            lng = Double.parseDouble(latLng[1]);
        } catch (RuntimeException notAPosition) {
            answer.addProperty("status", "INVALID_PARAMETERS");
            return answer;
        }
        Object[] nearest = CITIES[0];
        for (Object[] city : CITIES) {
            if (distance(city, lat, lng) < distance(nearest, lat, lng)) {
                nearest = city;
            }
        }
        JsonObject position = new JsonObject();
        position.addProperty("lat", lat);
        position.addProperty("lng", lng);
        JsonObject address = new JsonObject();
        address.addProperty("city", (String) nearest[0]);
        address.addProperty("province", (String) nearest[1]);
        address.addProperty("district", "");
        JsonObject result = new JsonObject();
        result.add("location", position);
        result.addProperty("formatted_address", nearest[1].equals(nearest[0]) ? (String) nearest[0] : nearest[1] + "" + nearest[0]);
        result.add("addressComponent", address);
        answer.addProperty("status", "OK");
        answer.add("result", result);
        return answer;
    }

    private static double distance(Object[] city, double lat, double lng) {
        double dLat = (Double) city[2] - lat;
        double dLng = (Double) city[3] - lng;
        return dLat * dLat + dLng * dLng;
    }
}
