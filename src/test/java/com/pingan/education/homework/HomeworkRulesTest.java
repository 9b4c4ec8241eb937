/*
 * Runs the seeded backend in-process and calls its homework endpoints over plain HTTP as the
 * signed-in student 3002, without the app. The server and the session token are static: they are
 * created once before the tests and stopped after them, so every test shares one store and its
 * changes. Each request goes through call, which adds the token header and posts JSON bodies. get
 * and post also insist on code 200 and unwrap the body object. The list helpers read the paged
 * list and the per-month status counts out of the list-report response.
 */
package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.Store;

/**
 * The rules the homework tests rest on, asked of the homework host directly (a fresh backend, the
 * seeded student signed in): the status filter bits and the month's counts, how a submission
 * moves a homework and the wrong-question counts, points claimed once, and the export's
 * generating/ready states.
 */
public class HomeworkRulesTest {

    private static BackendServer server;
    private static String token;

    @BeforeClass
    public static void start() throws Exception {
        Store store = Store.load(BackendServer.DEFAULT_SEED);
        server = new BackendServer(store);
        // Every URL is built from server.port(), so the calls use whatever port the server ends up
        // on after start(0).
        server.start(0);
        // The session is opened directly in the store for student 3002, the same id the points
        // claim names, and its token goes on every request.
        token = store.openSession("3002");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void theStatusBitsFilterTheMonthAndTheCountsCoverIt() throws Exception {
        // homeworkStatus is a bit set: 15 asks for every status, 1 for open, and 12 (4|8) for the
        // statuses reported as 3 and 4. month=0 and year=0 leave out the 40-day-old homework that
        // the explicit month finds, as the last two assertions check.
        JsonObject all = get("/homework/studentreport/getHomeworkListReport?subjectId=2&month=0&year=0&homeworkStatus=15&pageNum=1&pageSize=50");
        JsonObject open = get("/homework/studentreport/getHomeworkListReport?subjectId=2&month=0&year=0&homeworkStatus=1&pageNum=1&pageSize=50");
        JsonObject reviewedOrOverdue = get("/homework/studentreport/getHomeworkListReport?subjectId=2&month=0&year=0&homeworkStatus=12&pageNum=1&pageSize=50");
        List<String> allStatuses = statuses(all);
        // No list is fetched for bit 2, so its share comes from the month count. For example, with
        // 5 homeworks in all, 2 open and 2 reviewed or overdue, count(all, 2) must be 1.
        assertEquals(allStatuses.size(), statuses(open).size() + statuses(reviewedOrOverdue).size() + count(all, 2));
        for (String s : statuses(open)) {
            assertEquals("1", s);
        }
        for (String s : statuses(reviewedOrOverdue)) {
            assertTrue(s, "3".equals(s) || "4".equals(s));
        }
        // The month counts must agree with the filtered lists, and bit set 15 must count every
        // listed homework.
        assertEquals(statuses(open).size(), count(all, 1));
        assertEquals(allStatuses.size(), count(all, 15));
        // The seeded homework of 40 days ago is in its own month only.
        Calendar then = Calendar.getInstance();
        // Minus 960 hours is 40 days back; Calendar.MONTH is zero-based, hence the +1 in the
        // query.
        then.add(Calendar.HOUR_OF_DAY, -960);
        JsonObject old = get("/homework/studentreport/getHomeworkListReport?subjectId=2&month=" + (then.get(Calendar.MONTH) + 1)
                + "&year=" + then.get(Calendar.YEAR) + "&homeworkStatus=15&pageNum=1&pageSize=50");
        assertTrue(names(old).contains("数学复习卷"));
        assertFalse(names(all).contains("数学复习卷"));
    }

    @Test
    public void aSubmissionIsMarkedAndMovesTheHomeworkAndTheWrongCounts() throws Exception {
        // The subject's wrong-question total is read first so that the later checks are relative
        // to it, whatever the seed holds.
        int wrongBefore = get("/questionerror/getTotalCount?subjectId=1&isAll=1").get("count").getAsInt();
        JsonObject undo = get("/homeworks/listUndoAndCorrectingCalculateInfo");
        assertFalse(undo.toString().contains("\"hw4\""));
        JsonObject submit = JsonParser.parseString("{\"homeworkId\":\"hw4\",\"answers\":[{\"questionId\":\"c1\",\"answer\":\"A\"},"
                + "{\"questionId\":\"c2\",\"answer\":\"杜甫\"}]}").getAsJsonObject();
        // Of the two answers, c1 is marked right and c2 wrong, so the status becomes 3, the rate
        // is 1 of 2 = 50, and exactly one question joins the wrong-question total.
        JsonObject done = post("/homeworks/submitHomework", submit);
        assertEquals("3", done.get("homeworkStatus").getAsString());
        assertEquals(50, done.get("correctRate").getAsInt());
        assertEquals(wrongBefore + 1, get("/questionerror/getTotalCount?subjectId=1&isAll=1").get("count").getAsInt());
        JsonObject report = get("/homework/studentreport/getSingleHomeworkAnalysis?homeworkId=hw4");
        assertEquals(1, report.get("correctCount").getAsInt());
        assertEquals(1, report.get("wrongCount").getAsInt());
        assertEquals(1, report.get("revisingQuestionIdCount").getAsInt());
        // A second submission is refused; a late one earns no points.
        assertEquals("409", call("POST", "/homeworks/submitHomework", submit).get("code").getAsString());
        assertEquals("1", get("/homework/studentreport/getHomeworkReportById?homeworkId=hw4").get("pointStatus").getAsString());

        // A right revision leaves the book's to-revise list but stays in the book.
        JsonObject revise = JsonParser.parseString("{\"questionId\":\"c2\",\"answer\":\"李白\"}").getAsJsonObject();
        // Revising c2 with a different answer is marked right.
        assertTrue(post("/questionerror/revise", revise).get("right").getAsBoolean());
        // After a right revision, isAll=1 drops back to the starting count while isAll=0 keeps the
        // extra question, so the two filters count different sets.
        assertEquals(wrongBefore, get("/questionerror/getTotalCount?subjectId=1&isAll=1").get("count").getAsInt());
        assertEquals(wrongBefore + 1, get("/questionerror/getTotalCount?subjectId=1&isAll=0").get("count").getAsInt());
    }

    @Test
    public void pointsAreClaimedOnceAndExportsAreGeneratedThenReady() throws Exception {
        JsonObject claim = JsonParser.parseString("{\"studentId\":\"3002\",\"homeworkSubmitId\":\"hs8\"}").getAsJsonObject();
        int before = get("/homework/point/getStudentPointLog?pageNum=1&pageSize=10").get("totalPoint").getAsInt();
        // The first claim of submission hs8 succeeds and the same body again gets code 400; the
        // total rises by 8 once, not 16.
        assertEquals(Call.SUCCESS, call("POST", "/homework/studentreport/getHomeworkPoint", claim).get("code").getAsString());
        assertEquals("400", call("POST", "/homework/studentreport/getHomeworkPoint", claim).get("code").getAsString());
        assertEquals(before + 8, get("/homework/point/getStudentPointLog?pageNum=1&pageSize=10").get("totalPoint").getAsInt());

        String export = "/asynchronousdownload/homework/downloadByJson?questionIds=m2,m3&types=1&title=t&timeNode=42";
        JsonObject first = get(export);
        // An export starts as status 0 with a JSON null file_path. The same request is then polled
        // every 100 ms, up to 50 times (about 5 s), until the status is 1.
        assertEquals("0", first.get("status").getAsString());
        assertTrue(first.get("file_path").isJsonNull());
        JsonObject ready = first;
        for (int i = 0; i < 50 && !"1".equals(ready.get("status").getAsString()); i++) {
            Thread.sleep(100);
            ready = get(export);
        }
        assertEquals("1", ready.get("status").getAsString());
        // The file_path host is replaced with the local server's address, so the download reaches
        // this server whatever host the backend writes into the path.
        HttpURLConnection file = (HttpURLConnection) new URL(ready.get("file_path").getAsString()
                .replaceFirst("http://[^/]+", "http://127.0.0.1:" + server.port())).openConnection(Proxy.NO_PROXY);
        assertEquals("application/pdf", file.getContentType());
        // ISO-8859-1 maps each byte to one char, so the binary file's header compares exactly with
        // the PDF signature.
        assertTrue(new String(read(file.getInputStream()), StandardCharsets.ISO_8859_1).startsWith("%PDF-1.4"));
    }

    // ---- calls

    private static final class Call {
        /**
         * This is the backend's success code, compared as a string because the code field is read
         * with getAsString.
         */
        static final String SUCCESS = "200";
    }

    private static JsonObject get(String path) throws Exception {
        JsonObject resp = call("GET", path, null);
        // The whole response is the assertion message, so a failing call shows the backend's code
        // and body.
        assertEquals(resp.toString(), Call.SUCCESS, resp.get("code").getAsString());
        return resp.getAsJsonObject("body");
    }

    private static JsonObject post(String path, JsonObject body) throws Exception {
        JsonObject resp = call("POST", path, body);
        assertEquals(resp.toString(), Call.SUCCESS, resp.get("code").getAsString());
        return resp.getAsJsonObject("body");
    }

    private static JsonObject call(String method, String path, JsonObject body) throws Exception {
        // Every path is appended after /homework/app on the local port; Proxy.NO_PROXY keeps a
        // system proxy setting out of the loopback call.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/homework/app" + path)
                .openConnection(Proxy.NO_PROXY);
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        // Only a call with a body sets doOutput and the JSON content type; a GET sends the token
        // header alone.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws for an HTTP error status, so refusals such as 409 must arrive as
        // the code field of a readable JSON response.
        return JsonParser.parseString(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; the
            // try-with-resources closes the stream either way.
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static List<String> statuses(JsonObject page) {
        List<String> out = new ArrayList<>();
        // The list is read in server order; a missing homeworkListResp or field fails with an
        // exception rather than a skipped row.
        for (JsonElement e : page.getAsJsonObject("homeworkListResp").getAsJsonArray("list")) {
            out.add(e.getAsJsonObject().get("homeworkStatus").getAsString());
        }
        return out;
    }

    private static List<String> names(JsonObject page) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : page.getAsJsonObject("homeworkListResp").getAsJsonArray("list")) {
            out.add(e.getAsJsonObject().get("homeworkName").getAsString());
        }
        return out;
    }

    /** The month's count for a status bit set (15: all). */
    private static int count(JsonObject page, int status) {
        // Returns the count of the first entry whose status equals the given bit set, and -1 when
        // none matches, which fails the equality checks instead of throwing.
        JsonArray stats = page.getAsJsonArray("monthHomeworkStatResps");
        for (JsonElement e : stats) {
            if (e.getAsJsonObject().get("status").getAsInt() == status) {
                return e.getAsJsonObject().get("count").getAsInt();
            }
        }
        return -1;
    }
}
