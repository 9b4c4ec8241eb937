/*
 * Stand-in for the classroom PC (the machine at the front of the classroom that the teacher's and
 * the students' devices talk to) and the MQTT broker it carries.
 *
 * Broker: the real io.moquette:moquette-broker on 127.0.0.1:1883 (the app fixes that port).
 * PC: an MQTT client "pc_<id>" speaking the app's topics and payload framing (2-byte big-endian
 * JSON length, the JSON {clientId, messageId, body[, code, message]}, then optional raw bytes):
 *  - it reports itself online with a retained notice on /pc/ * /notify/state/online/pc_<id> and
 *    leaves a retained "offline" will;
 *  - it acks every topic a teacher sends it (/te/pc_<id>/NAME, the ack going to
 *    /te/pc_<id>/NAME/<messageId>, code 0); filesystem/file/uploaded, play/ppt/prepare and
 *    play/media/prepareAudio/prepareVideo get code 1 unless it holds that file with that md5 (the
 *    app then uploads it and asks again); filesystem/file/list answers with the files it holds,
 *    system/time/sync with its clock, class/record/timeLine with the class's recording time line (a
 *    node every classroom.record.segment ms, default 10 minutes, from the class's begin to its end);
 *  - screen mirroring (play/image/projection) frames are kept as projection/frame.jpg in its folder;
 *  - class/operation/begin makes it announce the class (retained /pc/ * /class/operation/classroomInfo
 *    with the record, the teacher, the class and its center server), class/operation/end announces
 *    that no class is on (empty ids);
 *  - over HTTP on port 80 of its address it takes uploads (PUT), serves downloads (GET) and deletes
 *    files (DELETE) under a folder of its own, as the app's http://<brokerIp><path> calls do;
 *    /cgi-bin/upload.cgi takes the classroom recording (multipart audiofile, classid, begintime,
 *    endtime) into record/<classid>/.
 * Its pairing code (the QR code on its screen, WifiEntity JSON) is printed at start: the classroom
 * Wi-Fi (classroom.ssid / classroom.pswd), the broker and the center server (the backend stand-in,
 * which serves the /ics upload calls).
 *
 * Started beside the backend stand-in by BackendServer's main (the README's command); tests call
 * ensure().
 */
package stubs.classroom;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.UUID;

public class ClassroomPc implements MqttCallback {

    public static final String HOST = "127.0.0.1";
    public static final int BROKER_PORT = 1883;
    public static final String PC_ID = System.getProperty("classroom.pc", "101");
    public static final String SSID = System.getProperty("classroom.ssid", "Classroom-101");
    public static final String PSWD = System.getProperty("classroom.pswd", "classroom101");
    /** The center server: the backend stand-in, which takes the /ics file calls. */
    public static final String CENTER_PORT = System.getProperty("backend.port", System.getProperty("http.proxyPort", "8088"));

    static final String ONLINE = "notify/state/online";
    static final String CLASSROOM_INFO = "/pc/*/class/operation/classroomInfo";
    static final String BEGIN = "class/operation/begin";
    static final String END = "class/operation/end";
    static final String LIST_FILES = "filesystem/file/list";
    static final String SYNC_TIME = "system/time/sync";
    static final String TIME_LINE = "class/record/timeLine";
    static final String IMAGE_PROJECTION = "play/image/projection";
    /** Topics asking whether the PC holds a file (path or fileName, md5): acked code 1 when it does not. */
    static final java.util.List<String> HAS_FILE = java.util.Arrays.asList("filesystem/file/uploaded",
            "play/ppt/prepare", "play/media/prepareAudio", "play/media/prepareVideo");
    static final long RECORD_SEGMENT = Long.getLong("classroom.record.segment", 10 * 60 * 1000L);

    private static final Gson GSON = new Gson();
    private static ClassroomPc sRunning;

    private final String clientId = "pc_" + PC_ID;
    private final File fileRoot;
    private Server broker;
    private MqttClient client;
    private HttpServer http;
    private long classBegin;
    private long classEnd;

    private ClassroomPc(File fileRoot) {
        this.fileRoot = fileRoot;
    }

    /** The QR content the PC shows (WifiEntity JSON). */
    public static String pairingCode() {
        JsonObject o = new JsonObject();
        o.addProperty("ssid", SSID);
        o.addProperty("pswd", PSWD);
        o.addProperty("brokerIp", HOST);
        o.addProperty("brokerPort", String.valueOf(BROKER_PORT));
        o.addProperty("centerServerIp", HOST);
        o.addProperty("centerServerPort", CENTER_PORT);
        return GSON.toJson(o);
    }

    /**
     * Starts the broker and the PC unless a broker already listens on 1883 (then one is running,
     * started by the README's command); returns the PC it started, or null.
     */
    public static synchronized ClassroomPc ensure() throws Exception {
        if (sRunning != null) {
            return sRunning;
        }
        try (Socket ignored = new Socket(HOST, BROKER_PORT)) {
            return null;
        } catch (IOException notRunning) {
            ClassroomPc pc = new ClassroomPc(Files.createTempDirectory("classroom-pc").toFile());
            pc.start();
            sRunning = pc;
            return pc;
        }
    }

    public void start() throws Exception {
        Properties props = new Properties();
        props.setProperty("host", HOST);
        props.setProperty("port", String.valueOf(BROKER_PORT));
        props.setProperty("allow_anonymous", "true");
        props.setProperty("telemetry_enabled", "false");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("websocket_port", "disabled");
        props.setProperty("netty.mqtt.message_size", String.valueOf(4 * 1024 * 1024));
        broker = new Server();
        broker.startServer(new MemoryConfig(props));

        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setWill(onlineTopic(), frame(body("online", false), null), 2, true);
        // On a busy machine the new broker can drop the first connect, which then is never
        // answered, or drop the subscribe that follows it (moquette marks a connection connected
        // only once it has sent the CONNACK): each try waits at most 20 s, and a new client tries again.
        for (int attempt = 1; ; attempt++) {
            client = new MqttClient("tcp://" + HOST + ":" + BROKER_PORT, clientId, new MemoryPersistence());
            client.setCallback(this);
            client.setTimeToWait(20000);
            try {
                client.connect(options);
                client.subscribe("/te/" + clientId + "/#", 2);
                break;
            } catch (MqttException dropped) {
                if (attempt == 3) {
                    throw dropped;
                }
                System.out.println("[classroom-pc] connect or subscribe dropped, trying again: " + dropped);
                try {
                    client.disconnectForcibly(0, 0);
                    client.close();
                } catch (MqttException ignored) {
                    // the next client takes over the client id
                }
            }
        }
        client.setTimeToWait(-1);
        // no class yet
        publish(CLASSROOM_INFO, frame(classroomInfo(null), null), true);
        publish(onlineTopic(), frame(body("online", true), null), true);
        startHttp();
        System.out.println("[classroom-pc] " + clientId + " online, broker tcp://" + HOST + ":" + BROKER_PORT
                + ", files " + fileRoot + "; pairing code: " + pairingCode());
    }

    public void stop() throws Exception {
        if (client != null && client.isConnected()) {
            publish(onlineTopic(), frame(body("online", false), null), true);
            client.disconnect();
        }
        if (http != null) {
            http.stop(0);
        }
        if (broker != null) {
            broker.stopServer();
        }
        synchronized (ClassroomPc.class) {
            if (sRunning == this) {
                sRunning = null;
            }
        }
    }

    private String onlineTopic() {
        return "/pc/*/" + ONLINE + "/" + clientId;
    }

    // ---- MQTT

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        try {
            handle(topic, message.getPayload());
        } catch (Exception e) {
            System.out.println("[classroom-pc] " + topic + " failed: " + e);
        }
    }

    /** A teacher's topic to this PC: /te/pc_<id>/NAME; acks are answered and never acked. */
    private void handle(String topic, byte[] payload) throws MqttException {
        if (payload.length < 2) {
            return;
        }
        JsonObject json = GSON.fromJson(json(payload), JsonObject.class);
        String sender = str(json, "clientId");
        if (clientId.equals(sender) || json.has("code")) {
            return; // our own ack (we are subscribed to the whole /te/pc_<id>/ tree)
        }
        String name = topic.substring(("/te/" + clientId + "/").length());
        JsonObject pub = json.has("body") && json.get("body").isJsonObject() ? json.getAsJsonObject("body") : new JsonObject();
        System.out.println("[classroom-pc] from " + sender + ": " + name + " " + pub);
        JsonObject ackBody = new JsonObject();
        if (LIST_FILES.equals(name)) {
            ackBody.add("list", listFiles(str(pub, "path")));
        } else if (SYNC_TIME.equals(name)) {
            ackBody.add("sndTime", pub.get("sndTime"));
            ackBody.addProperty("revTime", System.currentTimeMillis());
        } else if (TIME_LINE.equals(name)) {
            JsonArray nodes = new JsonArray();
            for (long t = classBegin + RECORD_SEGMENT; t < classEnd; t += RECORD_SEGMENT) {
                nodes.add(t);
            }
            ackBody.add("timeLines", nodes);
        } else if (IMAGE_PROJECTION.equals(name)) {
            showFrame(payload);
        }
        boolean missing = HAS_FILE.contains(name) && !holds(str(pub, pub.has("path") ? "path" : "fileName"), str(pub, "md5"));
        JsonObject ack = new JsonObject();
        ack.addProperty("clientId", clientId);
        ack.addProperty("messageId", str(json, "messageId"));
        ack.add("body", ackBody);
        ack.addProperty("code", missing ? 1 : 0);
        ack.addProperty("message", missing ? "no such file" : "success");
        publish(topic + "/" + str(json, "messageId"), frame(ack, null), false);

        if (BEGIN.equals(name)) {
            classBegin = System.currentTimeMillis();
            classEnd = classBegin + pub.get("timeLeft").getAsLong();
            publish(CLASSROOM_INFO, frame(classroomInfo(pub), null), true);
        } else if (END.equals(name)) {
            publish(CLASSROOM_INFO, frame(classroomInfo(null), null), true);
        }
    }

    /** A mirrored screen frame (the JPEG after the JSON) is shown: kept as projection/frame.jpg. */
    private void showFrame(byte[] payload) {
        int length = ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF);
        try {
            File frame = fileAt("projection/frame.jpg");
            frame.getParentFile().mkdirs();
            Files.write(frame.toPath(), java.util.Arrays.copyOfRange(payload, 2 + length, payload.length));
            System.out.println("[classroom-pc] screen frame " + (payload.length - 2 - length) + " bytes: " + frame);
        } catch (IOException e) {
            System.out.println("[classroom-pc] frame: " + e);
        }
    }

    /** What the PC tells the classroom about the class on (none: empty ids). */
    private JsonObject classroomInfo(JsonObject begin) {
        JsonObject info = new JsonObject();
        info.addProperty("timeLeft", begin == null ? 0 : begin.get("timeLeft").getAsLong());
        for (String f : new String[]{"classRecordId", "teacherId", "teacherName", "courseId", "gradeId", "classId"}) {
            info.addProperty(f, begin == null ? "" : str(begin, f));
        }
        info.addProperty("centerIp", HOST);
        info.addProperty("centerPort", CENTER_PORT);
        JsonObject o = new JsonObject();
        o.addProperty("clientId", clientId);
        o.addProperty("messageId", UUID.randomUUID().toString().replace("-", ""));
        o.add("body", info);
        return o;
    }

    private JsonObject body(String field, boolean value) {
        JsonObject b = new JsonObject();
        b.addProperty(field, value);
        JsonObject o = new JsonObject();
        o.addProperty("clientId", clientId);
        o.addProperty("messageId", UUID.randomUUID().toString().replace("-", ""));
        o.add("body", b);
        return o;
    }

    private void publish(String topic, byte[] payload, boolean retained) throws MqttException {
        client.publish(topic, payload, 2, retained);
    }

    @Override
    public void connectionLost(Throwable cause) {
        System.out.println("[classroom-pc] connection lost: " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /** The app's payload: JSON length (2 bytes, big-endian), the JSON, the extra bytes. */
    public static byte[] frame(JsonObject json, byte[] extra) {
        byte[] j = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        int extraLength = extra == null ? 0 : extra.length;
        byte[] out = new byte[2 + j.length + extraLength];
        out[0] = (byte) ((j.length >> 8) & 0xFF);
        out[1] = (byte) (j.length & 0xFF);
        System.arraycopy(j, 0, out, 2, j.length);
        if (extraLength > 0) {
            System.arraycopy(extra, 0, out, 2 + j.length, extraLength);
        }
        return out;
    }

    /** The JSON part of a payload. */
    public static String json(byte[] payload) {
        int length = ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF);
        return new String(payload, 2, Math.min(length, payload.length - 2), StandardCharsets.UTF_8);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- files (filesystem/file/list and HTTP)

    private File fileAt(String path) throws IOException {
        File f = new File(fileRoot, path == null ? "" : path).getCanonicalFile();
        if (!f.toPath().startsWith(fileRoot.getCanonicalFile().toPath())) {
            throw new IOException("outside the PC's files: " + path);
        }
        return f;
    }

    private JsonArray listFiles(String path) {
        JsonArray list = new JsonArray();
        try {
            File[] children = fileAt(path).listFiles();
            if (children != null) {
                for (File c : children) {
                    JsonObject e = new JsonObject();
                    e.addProperty("name", c.getName());
                    e.addProperty("isFile", c.isFile());
                    if (c.isFile()) {
                        e.addProperty("md5", md5(c));
                    }
                    list.add(e);
                }
            }
        } catch (IOException e) {
            System.out.println("[classroom-pc] list " + path + ": " + e);
        }
        return list;
    }

    /** Whether the PC holds the file at this path with this md5. */
    private boolean holds(String path, String md5) {
        try {
            File f = fileAt(path);
            return f.isFile() && md5(f).equalsIgnoreCase(md5);
        } catch (IOException e) {
            return false;
        }
    }

    private static String md5(File f) throws IOException {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** Port 80 of the PC's address, as http://<brokerIp><path> reaches it; a host may refuse it. */
    private void startHttp() {
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, 80), 0);
        } catch (IOException e) {
            System.out.println("[classroom-pc] no HTTP on " + HOST + ":80 (" + e.getMessage() + "): file transfers unavailable");
            return;
        }
        http.createContext("/", this::serveFile);
        http.createContext("/cgi-bin/upload.cgi", this::takeRecording);
        http.start();
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        File f = fileAt(exchange.getRequestURI().getPath());
        System.out.println("[classroom-pc] " + method + " " + exchange.getRequestURI().getPath());
        try {
            if ("PUT".equals(method) || "POST".equals(method)) {
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), readAll(exchange.getRequestBody()));
                exchange.sendResponseHeaders(201, -1);
            } else if ("GET".equals(method) && f.isFile()) {
                byte[] bytes = Files.readAllBytes(f.toPath());
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else if ("DELETE".equals(method) && f.isFile()) {
                Files.delete(f.toPath());
                exchange.sendResponseHeaders(204, -1);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /** The recording upload: multipart/form-data parts; the audiofile part goes to record/<classid>/. */
    private void takeRecording(HttpExchange exchange) throws IOException {
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            java.util.Map<String, String> fields = new java.util.HashMap<>();
            String fileName = null;
            String audio = null;
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                String value = part.substring(headEnd + 4, part.length() - 2);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head);
                if (m.find()) {
                    if (m.group(3) != null) {
                        fileName = m.group(3);
                        audio = value;
                    } else {
                        fields.put(m.group(1), value);
                    }
                }
            }
            String reply;
            if (fileName == null) {
                reply = "{\"code\":\"400\",\"message\":\"no audiofile\"}";
            } else {
                File f = fileAt("record/" + fields.get("classid") + "/" + new File(fileName).getName());
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), audio.getBytes(StandardCharsets.ISO_8859_1));
                System.out.println("[classroom-pc] recording " + fields + " " + f.length() + " bytes: " + f);
                reply = "{\"code\":\"200\",\"message\":\"success\",\"body\":{}}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** The PC's folder (tests read what it received there). */
    public File files() {
        return fileRoot;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        ensure();
        Thread.currentThread().join();
    }
}
