/*
 * Drives the note endpoints of an in-process backend over HTTP and checks their answers. Before
 * each test a server is started on a store freshly loaded from the default seed, and sessions are
 * opened for persons 3002 and 3004, so no test sees another's changes. Every request goes through
 * call(). list() reads one notes list of lesson 60001, and note() picks a single note out of the
 * type 2 list, so each per-viewer flag is read as that viewer sees it.
 */
package com.pingan.education.classroom.classreport;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.BackendServer;
import stubs.server.Store;

/**
 * The rules the note operations rest on, as the classroom service keeps them (seeded lesson 60001:
 * the student's own note N1001, the recommended notes N1002 and N1003 of classmates, N1002 praised
 * once): a note is praised once and the praise can be taken back; a classmate's note is copied once
 * into one's notes (never one's own), uncopied, and only one's own notes are deleted.
 */
public class NoteRulesTest {

    private BackendServer server;
    private String student;
    private String classmate;

    /**
     * Port 0 lets the server pick its own port, which call() later reads back through
     * server.port().
     */
    @Before
    public void start() throws Exception {
        Store store = Store.load(BackendServer.DEFAULT_SEED);
        server = new BackendServer(store);
        server.start(0);
        // The returned session strings are the tokens that call() sends in the "token" header.
        student = store.openSession("3002");
        classmate = store.openSession("3004");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void praiseCountsOncePerPersonAndCanBeTakenBack() throws Exception {
        assertEquals("200", call(student, "/app/praise/add", "{\"notesId\":\"N1002\",\"type\":0}").get("code").getAsString());
        // The seed has N1002 praised once, so one more praise makes the count 2.
        assertEquals(2, note(student, "N1002").get("praiseTime").getAsInt());
        assertEquals(1, note(student, "N1002").get("isPraise").getAsInt());
        // isPraise depends on the viewer: it is 1 for the student who praised and 0 for the
        // classmate.
        assertEquals(0, note(classmate, "N1002").get("isPraise").getAsInt());
        assertEquals("400403", call(student, "/app/praise/add", "{\"notesId\":\"N1002\",\"type\":0}").get("code").getAsString());
        // Type 1 takes the praise back, so the count returns from 2 to 1.
        call(student, "/app/praise/add", "{\"notesId\":\"N1002\",\"type\":1}");
        assertEquals(1, note(student, "N1002").get("praiseTime").getAsInt());
        assertEquals("400403", call(student, "/app/praise/add", "{\"notesId\":\"N1002\",\"type\":1}").get("code").getAsString());
    }

    @Test
    public void aClassmatesNoteIsCopiedOnceAndUncopied() throws Exception {
        // N1001 is the student's own note, so copying it is refused with 400403.
        assertEquals("400403", call(student, "/app/notes/copy", "{\"notesId\":\"N1001\"}").get("code").getAsString());
        assertEquals(1, call(student, "/app/notes/copy", "{\"notesId\":\"N1003\"}").getAsJsonObject("body").get("copyTime").getAsInt());
        assertEquals("400403", call(student, "/app/notes/copy", "{\"notesId\":\"N1003\"}").get("code").getAsString());
        // The copy is expected first in the student's type 0 list, ahead of the student's own
        // N1001.
        JsonObject copy = list(student, 0).get(0).getAsJsonObject();
        assertEquals(1, copy.get("type").getAsInt());
        assertEquals("N1003", copy.get("fromId").getAsString());
        assertEquals("Chen Jing", copy.get("fromPersonName").getAsString());
        // The type 0 list now holds two notes: the student's own N1001 and the copy.
        assertEquals(2, list(student, 0).size());
        assertEquals(1, note(student, "N1003").get("isCopy").getAsInt());

        call(student, "/app/notes/uncollect", "{\"notesId\":\"N1003\"}");
        assertEquals(1, list(student, 0).size());
        assertEquals(0, note(student, "N1003").get("copyTime").getAsInt());
        // Once the copy is gone, a second uncollect answers 400404 rather than 400403.
        assertEquals("400404", call(student, "/app/notes/uncollect", "{\"notesId\":\"N1003\"}").get("code").getAsString());
    }

    @Test
    public void onlyOnesOwnNotesAreDeletedAndRecommendedOnesAreTheOthers() throws Exception {
        assertEquals(2, list(student, 3).size());
        // Own notes are never offered back as recommended.
        assertEquals(1, list(classmate, 3).size());
        // N1002 is not the student's note, so deleting it answers 400404 and the note is kept.
        assertEquals("400404", call(student, "/app/notes/del", "{\"notesId\":\"N1002\"}").get("code").getAsString());
        assertEquals("200", call(student, "/app/notes/del", "{\"notesId\":\"N1001\"}").get("code").getAsString());
        // With N1001 deleted, the student's type 0 list is empty.
        assertEquals(0, list(student, 0).size());
    }

    private JsonObject note(String token, String id) throws Exception {
        for (JsonElement e : list(token, 2).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Failing with the id named makes a missing note show up as a test failure, not a null
        // dereference.
        throw new AssertionError("no note " + id);
    }

    private com.google.gson.JsonArray list(String token, int type) throws Exception {
        return call(token, "/app/notes/list?classRecordId=60001&type=" + type, null).getAsJsonObject("body").getAsJsonArray("notesList");
    }

    /**
     * Error codes such as 400403 are read from the JSON body. getInputStream throws on an HTTP
     * error status, so these replies must come back with a success status.
     */
    private JsonObject call(String token, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/classin" + path)
                .openConnection(Proxy.NO_PROXY);
        c.setRequestProperty("token", token);
        // A null body leaves the default GET. Any other body turns the request into a POST.
        if (json != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }
}
