/*
 * Part of the backend stand-in (see BackendServer): its state. Seeded from a JSON data file
 * (stubs/server/seed.json: schools, classes, persons, versions) and kept in memory with what the
 * app posts: sessions (tokens), issued captchas and SMS codes. Records are Gson JsonObjects, so a
 * module can keep new kinds of records beside these without a class per kind.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();   // token -> personId
    private final Map<String, String> captchas = new HashMap<>();   // userName -> captcha text
    private final Map<String, String> smsCodes = new HashMap<>();   // bizType + ":" + phone -> code
    private final SecureRandom random = new SecureRandom();

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store load(String path) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Store(Call.GSON.fromJson(reader, JsonObject.class));
        }
    }

    /** The records of one kind ("schools", "persons", ...), created empty when the seed has none. */
    public synchronized JsonArray list(String kind) {
        if (!data.has(kind)) {
            data.add(kind, new JsonArray());
        }
        return data.getAsJsonArray(kind);
    }

    /** The first record of a kind whose field equals the value, or null. */
    public synchronized JsonObject find(String kind, String field, String value) {
        for (JsonElement e : list(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(kind)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public JsonObject person(String personId) {
        return find("persons", "personId", personId);
    }

    // ---- sessions

    /** Opens a session for a person and returns its new token. */
    public synchronized String openSession(String personId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, personId);
        return token;
    }

    /** The person a token belongs to, or null when the token is unknown or ended. */
    public synchronized JsonObject sessionPerson(String token) {
        String personId = token == null ? null : sessions.get(token);
        return personId == null ? null : person(personId);
    }

    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    // ---- captchas and SMS codes (what a real gateway would send to a person)

    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** Issues a new 4-character captcha for a user name, replacing the previous one. */
    public synchronized String issueCaptcha(String userName) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        captchas.put(String.valueOf(userName), sb.toString());
        return sb.toString();
    }

    /** True when the text matches the captcha last issued for the user name; a match uses it up. */
    public synchronized boolean useCaptcha(String userName, String text) {
        String issued = captchas.get(String.valueOf(userName));
        if (issued != null && issued.equalsIgnoreCase(text)) {
            captchas.remove(String.valueOf(userName));
            return true;
        }
        return false;
    }

    /** Issues a 6-digit SMS code for a phone and business type; the stand-in prints the message. */
    public synchronized String issueSmsCode(String phone, int bizType) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(bizType + ":" + phone, code);
        System.out.println("[backend] SMS to " + phone + " (bizType " + bizType + "): " + code);
        return code;
    }

    /** The SMS code last sent to a phone for a business type, or null (for a test reading the "phone"). */
    public synchronized String lastSmsCode(String phone, int bizType) {
        return smsCodes.get(bizType + ":" + phone);
    }

    /** True when the code matches the one last sent to the phone for the business type; a match uses it up. */
    public synchronized boolean useSmsCode(String phone, int bizType, String code) {
        String key = bizType + ":" + phone;
        String issued = smsCodes.get(key);
        if (issued != null && issued.equals(code)) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    // ---- small JSON helpers

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static int integer(JsonObject o, String field, int defaultValue) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? defaultValue : e.getAsInt();
    }

    public static boolean bool(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
