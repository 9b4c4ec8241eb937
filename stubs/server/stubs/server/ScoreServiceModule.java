/*
 * Stand-in for the score web service (HOST_UNDERSTAND, "donglem"), beside the backend stand-in
 * (see BackendServer), as the score query screen (classroom/classreport/queryresult) uses it:
 *  - GET /exam/web/donglem/user/mobile/login   for the person of the app's session: a session of the
 *    score service (sessionId, the page's JSESSIONID cookie) and where its results page is
 *    (resultsUrl, relative to HOST_UNDERSTAND_PROXY)
 *  - GET /exam/web/donglem/mobile/results      the results page: the exams and subject scores of
 *    the session's student (or of the teacher's classes), from the seeded "exams" and "scores";
 *    without a valid JSESSIONID cookie it answers 401.
 * Score sessions live in memory.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ScoreServiceModule {

    static final String LOGIN = "/exam/web/donglem/user/mobile/login";
    static final String RESULTS = "/exam/web/donglem/mobile/results";
    static final String CODE_TOKEN_INVALID = "-4";

    private final Store store;
    /** sessionId -> personId */
    private final Map<String, String> sessions = new HashMap<>();

    public ScoreServiceModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        server.route("GET", LOGIN, this::login);
        server.route("GET", RESULTS, this::results);
    }

    private void login(Call c) throws IOException {
        JsonObject me = store.sessionPerson(c.token());
        if (me == null || !Store.str(me, "personId").equals(c.query("userId"))) {
            c.fail(CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
            return;
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        synchronized (sessions) {
            sessions.put(sessionId, Store.str(me, "personId"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("sessionId", sessionId);
        body.addProperty("resultsUrl", RESULTS.substring(1) + "?userType=" + c.query("userType"));
        c.ok(body);
    }

    private void results(Call c) throws IOException {
        String personId = null;
        String cookies = c.header("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv.length == 2 && "JSESSIONID".equals(kv[0])) {
                    synchronized (sessions) {
                        personId = sessions.get(kv[1]);
                    }
                }
            }
        }
        JsonObject me = personId == null ? null : store.person(personId);
        if (me == null) {
            c.status(401, "Please sign in to the score service");
            return;
        }
        boolean teacher = Store.integer(me, "identity", -1) == 0;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>成绩查询</title></head><body>");
        html.append("<h3>").append(escape(Store.str(me, "personName"))).append("</h3>");
        for (JsonObject exam : store.all("exams")) {
            StringBuilder rows = new StringBuilder();
            for (JsonObject score : store.all("scores")) {
                boolean mine = teacher ? me.getAsJsonArray("classIds").toString().contains("\"" + Store.str(score, "classId") + "\"")
                        : personId.equals(Store.str(score, "studentId"));
                if (!mine || !Store.str(exam, "examId").equals(Store.str(score, "examId"))) {
                    continue;
                }
                JsonObject student = store.person(Store.str(score, "studentId"));
                rows.append("<tr><td>").append(escape(student == null ? Store.str(score, "studentId") : Store.str(student, "personName"))).append("</td>");
                for (JsonElement s : exam.getAsJsonArray("subjects")) {
                    JsonElement value = score.getAsJsonObject("subjects").get(Store.str(s.getAsJsonObject(), "subjectId"));
                    rows.append("<td>").append(total(value)).append("</td>");
                }
                rows.append("</tr>");
            }
            if (rows.length() == 0) {
                continue;
            }
            html.append("<h4>").append(escape(Store.str(exam, "examName"))).append("</h4><table><tr><th></th>");
            for (JsonElement s : exam.getAsJsonArray("subjects")) {
                html.append("<th>").append(escape(Store.str(s.getAsJsonObject(), "subjectName"))).append("</th>");
            }
            html.append("</tr>").append(rows).append("</table>");
        }
        html.append("</body></html>");
        c.send(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A subject's score: a number, or the sum of its questions' scores. */
    private static String total(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return "-";
        }
        if (value.isJsonArray()) {
            int sum = 0;
            for (JsonElement e : value.getAsJsonArray()) {
                sum += e.getAsInt();
            }
            return String.valueOf(sum);
        }
        return value.getAsString();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
