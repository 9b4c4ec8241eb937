/*
 * Stand-in for the fenrenix push gateway, the server side of the push SDK (com.fenrenix.push). A
 * plain Java server on 127.0.0.1 with two ports:
 *  - HTTP (the app's meta-data MPUSH_GATEWAY_URL, http://127.0.0.1:18093): the SDK's form POSTs.
 *    /api/loc/{deviceId} (appid, pkg) answers where the socket listens: {"host":..,"port":..};
 *    /api/s/view/{deviceId} (msgid...) shown, /api/s/show/{deviceId}/{msgId} (state),
 *    /api/s/open/{deviceId} (msgid...) opened, /api/dv/{deviceId}/uninstall (pkg...).
 *    The app's backend (stubs.server.PushModule) sends through it: POST /api/push (device, title,
 *    content, ex, type, actionTp/actionMode/actionVal, optional app and dna) queues a message for a
 *    device and answers {"id":..}; GET /api/push/{id} tells how far a message got.
 *  - the socket (default 18094): frames of a 4-byte big-endian length, a type byte (Msg=0, Ping=1,
 *    Ack=2) and a protobuf-lite body (src/main/proto/push.proto). The device's Ping names it and is
 *    answered with a Ping; then the messages queued for it are sent, each as a Msg whose d is the
 *    message JSON {id, app, title, content, dna, action{tp,mode,val}, ex}; the device acks each
 *    with an Ack{id}. A message sent but not acked when the connection ends is sent again later.
 * dna is the Base64 signature of title+content+appId (UTF-8) with the SDK's algorithm
 * (SignatureVerifier.SIGNATURE_ALGORITHM) and the private key in stubs/server/push_gateway_signing_key.txt,
 * whose public half the SDK's ConfigProvider holds. State is in memory.
 *
 * Started with the backend (BackendServer.main); ports from -Dpush.httpPort / -Dpush.socketPort.
 */
package stubs.push;

import com.fenrenix.protobuf.ByteString;
import com.fenrenix.push.service.SignatureVerifier;
import com.fenrenix.push.service.pb.Pb;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps every device and message in two insertion-ordered maps guarded by the gateway's own
 * monitor, while each message's status and flags are guarded by that message's monitor. A message
 * moves from queued to sent when deliver hands it to the device's current connection and adds it
 * to that connection's sent list, and to acked when that connection's Ack names it. When a
 * connection's read loop ends, its messages still marked sent go back to queued, and the next
 * connection's Ping, which calls deliver, sends them again. A connection's first non-empty Ping
 * binds it to the device and closes any earlier connection.
 */
public class PushGateway {

    public static final int DEFAULT_HTTP_PORT = 18093;
    public static final int DEFAULT_SOCKET_PORT = 18094;
    public static final String DEFAULT_KEY = "stubs/server/push_gateway_signing_key.txt";

    /** Frame type bytes. */
    static final byte TYPE_MSG = 0;
    static final byte TYPE_PING = 1;
    static final byte TYPE_ACK = 2;
    private static final int MAX_FRAME = 1024 * 1024;

    private static final Gson GSON = new Gson();

    /** A device as the gateway knows it: the app it located for and its open connection, if any. */
    static final class Device {
        final String id;
        String appId;
        String pkg;
        Connection connection;
        final List<String> uninstalled = new ArrayList<>();

        Device(String id) {
            this.id = id;
        }
    }

    /** A message queued for a device, and how far it got. */
    public static final class Message {
        final String id;
        final String deviceId;
        final String app;
        final String title;
        final String content;
        final JsonObject ex;
        final int type;
        final JsonObject action;
        final String dna;
        final long createdAt = System.currentTimeMillis();
        String status = "queued";   // queued, sent, acked
        boolean shown;
        boolean opened;
        String state;

        Message(String id, String deviceId, String app, String title, String content, JsonObject ex, int type,
                JsonObject action, String dna) {
            this.id = id;
            this.deviceId = deviceId;
            this.app = app;
            this.title = title;
            this.content = content;
            this.ex = ex;
            this.type = type;
            this.action = action;
            this.dna = dna;
        }

        public String id() {
            return id;
        }

        public synchronized String status() {
            return status;
        }

        synchronized JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("device", deviceId);
            o.addProperty("title", title);
            o.addProperty("status", status);
            o.addProperty("shown", shown);
            o.addProperty("opened", opened);
            o.addProperty("state", state);
            return o;
        }
    }

    private final PrivateKey signingKey;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Message> messages = new LinkedHashMap<>();
    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);
    private HttpServer http;
    private ExecutorService httpExecutor;
    private ServerSocket socketServer;

    public PushGateway(String keyFile) throws Exception {
        this.signingKey = loadKey(keyFile);
    }

    public PushGateway() throws Exception {
        this(DEFAULT_KEY);
    }

    private static PrivateKey loadKey(String file) throws Exception {
        StringBuilder base64 = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) {
                base64.append(line.trim());
            }
        }
        byte[] der = Base64.getDecoder().decode(base64.toString());
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    // ---- start and stop

    public void start(int httpPort, int socketPort) throws IOException {
        socketServer = new ServerSocket(socketPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "push-gateway-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::dispatch);
        httpExecutor = Executors.newFixedThreadPool(4);
        http.setExecutor(httpExecutor);
        http.start();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socketServer.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        httpExecutor.shutdownNow();
        try {
            socketServer.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Device d : devices.values()) {
                if (d.connection != null) {
                    d.connection.close();
                }
            }
        }
    }

    // ---- sending

    /**
     * Queues a message for a device and sends it at once when the device is connected. type is
     * Pb.Msg.Type's number (0 MESSAGE: handed to the app; 1 NOTIFICATION: shown by the SDK). app
     * defaults to the app id the device located with; dna, when given, is sent as it is instead of
     * the gateway's signature.
     */
    public Message queue(String deviceId, String app, String title, String content, JsonObject ex, int type,
                         JsonObject action, String dna) {
        String id = "m" + sequence.incrementAndGet();
        Message m = new Message(id, deviceId, app, title == null ? "" : title, content == null ? "" : content,
                ex, type, action, dna);
        synchronized (this) {
            messages.put(id, m);
            device(deviceId);
        }
        System.out.println("[push-gateway] queued " + id + " for device " + deviceId + ": " + m.title);
        deliver(deviceId);
        return m;
    }

    public synchronized Message message(String id) {
        return messages.get(id);
    }

    /** Sends a device the messages still queued for it, when it is connected. */
    void deliver(String deviceId) {
        List<Message> due = new ArrayList<>();
        Connection conn;
        synchronized (this) {
            Device d = devices.get(deviceId);
            conn = d == null ? null : d.connection;
            if (conn == null) {
                return;
            }
            for (Message m : messages.values()) {
                synchronized (m) {
                    if (m.deviceId.equals(deviceId) && "queued".equals(m.status)) {
                        m.status = "sent";
                        conn.sent.add(m);
                        due.add(m);
                    }
                }
            }
        }
        for (Message m : due) {
            String app = m.app != null ? m.app : appOf(deviceId);
            Pb.Msg msg = Pb.Msg.newBuilder()
                    .setId(m.id)
                    .setCt(m.createdAt)
                    .setTpValue(m.type)
                    .setD(ByteString.copyFromUtf8(messageJson(m, app)))
                    .build();
            try {
                conn.send(TYPE_MSG, msg.toByteArray());
                System.out.println("[push-gateway] sent " + m.id + " to device " + deviceId);
            } catch (IOException e) {
                // the connection's end puts its unacked messages back in the queue
                conn.close();
            }
        }
    }

    private synchronized String appOf(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.appId;
    }

    /** The message JSON the SDK reads (SocketClient, PushMessageHandler, the app's BaseMessageInfo). */
    String messageJson(Message m, String app) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("app", app);
        o.addProperty("title", m.title);
        o.addProperty("content", m.content);
        o.addProperty("dna", m.dna != null ? m.dna : sign(m.title + m.content + (app == null ? "" : app)));
        o.add("action", m.action != null ? m.action : new JsonObject());
        o.add("ex", m.ex != null ? m.ex : new JsonObject());
        return GSON.toJson(o);
    }

    /** The Base64 signature the SDK's SignatureVerifier checks. */
    public String sign(String plainText) {
        try {
            Signature signer = Signature.getInstance(SignatureVerifier.SIGNATURE_ALGORITHM);
            signer.initSign(signingKey);
            signer.update(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signer.sign());
        } catch (Exception e) {
            throw new IllegalStateException("cannot sign: " + e, e);
        }
    }

    private synchronized Device device(String id) {
        Device d = devices.get(id);
        if (d == null) {
            d = new Device(id);
            devices.put(id, d);
        }
        return d;
    }

    // ---- the socket

    private void acceptLoop() {
        while (!socketServer.isClosed()) {
            try {
                Socket s = socketServer.accept();
                Connection conn = new Connection(s);
                Thread t = new Thread(conn, "push-gateway-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!socketServer.isClosed()) {
                    System.out.println("[push-gateway] accept failed: " + e);
                }
            }
        }
    }

    /** One device connection: reads its frames and writes the gateway's. */
    final class Connection implements Runnable {
        private final Socket socket;
        private final DataOutputStream out;
        final List<Message> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        String deviceId;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(byte type, byte[] body) throws IOException {
            out.writeInt(body.length + 1);
            out.writeByte(type);
            out.write(body);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    if (length < 1 || length > MAX_FRAME) {
                        throw new IOException("bad frame length " + length);
                    }
                    byte[] frame = new byte[length];
                    in.readFully(frame);
                    byte[] body = new byte[length - 1];
                    System.arraycopy(frame, 1, body, 0, body.length);
                    if (frame[0] == TYPE_PING) {
                        onPing(Pb.Ping.parseFrom(body));
                    } else if (frame[0] == TYPE_ACK) {
                        onAck(Pb.Ack.parseFrom(body));
                    } else {
                        System.out.println("[push-gateway] ignored frame type " + frame[0]);
                    }
                }
            } catch (IOException e) {
                // the device went away (or sent garbage): its unacked messages wait for the next connection
            } finally {
                close();
                ended();
            }
        }

        private void onPing(Pb.Ping ping) throws IOException {
            String dv = ping.getDv();
            if (deviceId == null && !dv.isEmpty()) {
                deviceId = dv;
                Connection previous;
                synchronized (PushGateway.this) {
                    Device d = device(dv);
                    if (d.appId == null && ping.getAppsCount() > 0) {
                        d.appId = ping.getApps(0);
                    }
                    previous = d.connection;
                    d.connection = this;
                }
                if (previous != null && previous != this) {
                    previous.close();
                }
                System.out.println("[push-gateway] device " + dv + " connected (apps " + ping.getAppsList() + ")");
            }
            send(TYPE_PING, Pb.Ping.newBuilder().setDv(dv).setTs(System.currentTimeMillis()).build().toByteArray());
            if (deviceId != null) {
                deliver(deviceId);
            }
        }

        private void onAck(Pb.Ack ack) {
            Message m = message(ack.getId());
            if (m != null && m.deviceId.equals(deviceId)) {
                synchronized (m) {
                    m.status = "acked";
                }
                sent.remove(m);
                System.out.println("[push-gateway] device " + deviceId + " acked " + m.id);
            }
        }

        private void ended() {
            synchronized (PushGateway.this) {
                Device d = deviceId == null ? null : devices.get(deviceId);
                if (d != null && d.connection == this) {
                    d.connection = null;
                }
            }
            for (Message m : sent) {
                synchronized (m) {
                    if ("sent".equals(m.status)) {
                        m.status = "queued";
                    }
                }
            }
            if (deviceId != null) {
                System.out.println("[push-gateway] device " + deviceId + " disconnected");
            }
        }
    }

    // ---- HTTP

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String method = exchange.getRequestMethod();
        try {
            Map<String, List<String>> form = parseForm(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                for (Map.Entry<String, List<String>> e : parseForm(readBody(exchange.getRequestBody())).entrySet()) {
                    form.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(e.getValue());
                }
            }
            String[] p = path.substring(1).split("/");
            System.out.println("[push-gateway] " + method + " " + path + " " + form);
            if ("POST".equals(method) && p.length == 3 && p[0].equals("api") && p[1].equals("loc")) {
                locate(exchange, p[2], first(form, "appid"), first(form, "pkg"));
            } else if ("POST".equals(method) && p.length == 4 && path.startsWith("/api/s/view/")) {
                for (String id : all(form, "msgid")) {
                    mark(p[3], id, "shown", null);
                }
                answer(exchange, 200, "{\"ok\":true}");
            } else if ("POST".equals(method) && p.length == 5 && path.startsWith("/api/s/show/")) {
                mark(p[3], p[4], "state", first(form, "state"));
                answer(exchange, 200, "{\"ok\":true}");
            } else if ("POST".equals(method) && p.length == 4 && path.startsWith("/api/s/open/")) {
                for (String id : all(form, "msgid")) {
                    mark(p[3], id, "opened", null);
                }
                answer(exchange, 200, "{\"ok\":true}");
            } else if ("POST".equals(method) && p.length == 4 && p[1].equals("dv") && p[3].equals("uninstall")) {
                synchronized (this) {
                    device(p[2]).uninstalled.addAll(all(form, "pkg"));
                }
                answer(exchange, 200, "{\"ok\":true}");
            } else if ("POST".equals(method) && path.equals("/api/push")) {
                push(exchange, form);
            } else if ("GET".equals(method) && p.length == 3 && path.startsWith("/api/push/")) {
                Message m = message(p[2]);
                answer(exchange, m == null ? 404 : 200, m == null ? "{}" : GSON.toJson(m.toJson()));
            } else {
                answer(exchange, 404, "{\"error\":\"no such endpoint: " + method + " " + path + "\"}");
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer(exchange, 500, "{\"error\":" + GSON.toJson(String.valueOf(e)) + "}");
        } finally {
            exchange.close();
        }
    }

    private void locate(HttpExchange exchange, String deviceId, String appId, String pkg) throws IOException {
        synchronized (this) {
            Device d = device(deviceId);
            if (appId != null && !appId.isEmpty()) {
                d.appId = appId;
            }
            d.pkg = pkg;
        }
        JsonObject o = new JsonObject();
        o.addProperty("host", "127.0.0.1");
        o.addProperty("port", socketPort());
        answer(exchange, 200, GSON.toJson(o));
    }

    private void mark(String deviceId, String msgId, String what, String state) {
        Message m = message(msgId);
        if (m == null || !m.deviceId.equals(deviceId)) {
            return;
        }
        synchronized (m) {
            if ("shown".equals(what)) {
                m.shown = true;
            } else if ("opened".equals(what)) {
                m.opened = true;
            } else {
                m.state = state;
            }
        }
    }

    private void push(HttpExchange exchange, Map<String, List<String>> form) throws IOException {
        String device = first(form, "device");
        if (device == null || device.isEmpty()) {
            answer(exchange, 400, "{\"error\":\"device is required\"}");
            return;
        }
        String exText = first(form, "ex");
        JsonObject ex = exText == null || exText.isEmpty() ? new JsonObject() : JsonParser.parseString(exText).getAsJsonObject();
        int type = "notification".equalsIgnoreCase(first(form, "type")) ? Pb.Msg.Type.NOTIFICATION_VALUE : Pb.Msg.Type.MESSAGE_VALUE;
        JsonObject action = new JsonObject();
        action.addProperty("tp", intOr(first(form, "actionTp"), 0));
        action.addProperty("mode", intOr(first(form, "actionMode"), 0));
        action.addProperty("val", first(form, "actionVal") == null ? "" : first(form, "actionVal"));
        Message m = queue(device, first(form, "app"), first(form, "title"), first(form, "content"), ex, type, action,
                first(form, "dna"));
        answer(exchange, 200, GSON.toJson(m.toJson()));
    }

    private static int intOr(String s, int dflt) {
        return s == null || s.isEmpty() ? dflt : Integer.parseInt(s);
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> v = form.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static List<String> all(Map<String, List<String>> form, String name) {
        List<String> v = form.get(name);
        return v == null ? new ArrayList<String>() : v;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, List<String>> parseForm(String raw) throws IOException {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    /** Starts a gateway on the default ports unless something already listens on the HTTP port. */
    public static PushGateway ensure() throws Exception {
        int port = Integer.getInteger("push.httpPort", DEFAULT_HTTP_PORT);
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return null;
        } catch (IOException notRunning) {
            PushGateway gateway = new PushGateway();
            gateway.start(port, Integer.getInteger("push.socketPort", DEFAULT_SOCKET_PORT));
            return gateway;
        }
    }
}
