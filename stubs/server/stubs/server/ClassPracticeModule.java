/*
 * Part of the backend stand-in (see BackendServer): the classroom service's practice, review and
 * note endpoints (under HOST_CLASSROOM "/classin"), and the school centre server's file calls
 * (under "/ics", MQTTConfig.SCHOOL_CENTER_HOST), as the in-class practice screens call them.
 *
 * Practices (seed "sectionPractices") hold their questions with the right answers and scores; a
 * submitted answer is judged against them here: an objective question is right when the answer
 * equals the key, a self-judged one (type 31) carries the student's own judgement (1 right, 2 half,
 * 3 wrong), a subjective one (type 3) waits for the teacher. Ranks order the students who
 * submitted by score, then by the time they took; the podium is the top three scores.
 *  - GET  /classin/practice/files/{id}.zip             a practice's package (its questions, no keys)
 *  - GET  /classin/app/answer/common/start              a new answer round of a practice: {roundId}
 *  - POST /classin/app/answer/common/join               a student joins the round
 *  - POST /classin/app/exercise/teacher/saveQuestion    the round's questions (unified)
 *  - POST /classin/app/exercise/teacher/studentList     the class's students
 *  - POST /classin/app/exercise/teacher/ranks           the round's ranking (group "0")
 *  - POST /classin/app/exercise/teacher/oneGroupPodium  gold, silver and copper students
 *  - POST /classin/app/exercise/student/submitAnswer    judges a student's answers: counts, score, rank
 *  - POST /classin/app/exercise/student/studentRank     the ranking seen by a student
 *  - POST /classin/app/exercise/student/podium          a student's place
 *  - POST /classin/app/resource/groupStudentInfo        the class's practice groups (seed "practiceGroups")
 *  - POST /classin/app/answer/layer/teacher/submitLayerQuestion   each group's questions (layered)
 *  - POST /classin/app/answer/layer/teacher/ranks, podium, rightratio   per group
 *  - POST /classin/app/answer/layer/student/submit, rank, podium        within the student's group
 *  - GET  /classin/app/comment/round/add, round/over, round/recode      photo collection rounds
 *  - POST /classin/app/comment/user/upload              ids for the photos a student is about to send
 *  - POST /classin/app/notes/add                        a class note about to be uploaded: {notesId}
 *    (kept with the class report's notes: ClassReportModule lists them (/app/notes/list) and
 *    keeps their praises)
 *  - POST /classin/app/notes/getClassNoteList           notes of a class record (teacher)
 *  - POST /ics/file/uploadFile.do                       a picture for a cloud id (multipart "file")
 *  - GET  /ics/file/downloadFile.do                     a picture by cloud id or file id
 *  - POST /ics/file/checkUploadStatusByCloudId.do       which of the cloud ids have their picture
 *  - GET  /ics/practice/questionResult                  a question's answers in a round, who gave each
 *                                                       (the review page's statistics)
 * Posted state: "practiceRounds", "practiceAnswers", "commentRounds", "comments", "notes",
 * "centerFiles" (the bytes are kept beside the store).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ClassPracticeModule {

    static final String PREFIX = "/classin";
    static final String CENTER = "/ics";
    static final String CODE_TOKEN_INVALID = "-4";
    static final String CODE_NOT_FOUND = "400404";
    static final int TYPE_SUBJECTIVE = 3;
    static final int TYPE_SELF_JUDGE = 31;
    static final String UNIFIED_GROUP = "0";
    /** A subjective answer handed in, not marked yet (0 is "nothing handed in"). */
    static final int ANSWERED = 4;

    private final Store store;
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1;

    public ClassPracticeModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        for (JsonObject practice : store.all("sectionPractices")) {
            final JsonObject p = practice;
            server.route("GET", PREFIX + "/practice/files/" + Store.str(p, "id") + ".zip",
                    c -> c.send(200, "application/zip", zipOf(p)));
        }
        server.route("GET", PREFIX + "/app/answer/common/start", this::startRound);
        server.route("POST", PREFIX + "/app/answer/common/join", this::join);
        server.route("POST", PREFIX + "/app/exercise/teacher/saveQuestion", c -> saveQuestions(c, false));
        server.route("POST", PREFIX + "/app/exercise/teacher/studentList", this::studentList);
        server.route("POST", PREFIX + "/app/exercise/teacher/ranks", this::teacherRanks);
        server.route("POST", PREFIX + "/app/exercise/teacher/oneGroupPodium", this::teacherPodium);
        server.route("POST", PREFIX + "/app/exercise/student/submitAnswer", this::submit);
        server.route("POST", PREFIX + "/app/exercise/student/studentRank", this::studentRank);
        server.route("POST", PREFIX + "/app/exercise/student/podium", this::studentPodium);
        server.route("POST", PREFIX + "/app/resource/groupStudentInfo", this::groups);
        server.route("POST", PREFIX + "/app/answer/layer/teacher/submitLayerQuestion", c -> saveQuestions(c, true));
        server.route("POST", PREFIX + "/app/answer/layer/teacher/ranks", this::teacherRanks);
        server.route("POST", PREFIX + "/app/answer/layer/teacher/podium", this::teacherRanks);
        server.route("POST", PREFIX + "/app/answer/layer/teacher/rightratio", this::rightRatio);
        server.route("POST", PREFIX + "/app/answer/layer/student/submit", this::submit);
        server.route("POST", PREFIX + "/app/answer/layer/student/rank", this::studentRank);
        server.route("POST", PREFIX + "/app/answer/layer/student/podium", this::studentPodium);
        server.route("GET", PREFIX + "/app/comment/round/add", this::commentRoundAdd);
        server.route("GET", PREFIX + "/app/comment/round/over", this::commentRoundOver);
        server.route("GET", PREFIX + "/app/comment/round/recode", this::commentRounds);
        server.route("POST", PREFIX + "/app/comment/user/upload", this::commentIds);
        server.route("POST", PREFIX + "/app/notes/add", this::noteAdd);
        server.route("POST", PREFIX + "/app/notes/getClassNoteList", this::classNoteList);
        server.route("POST", CENTER + "/file/uploadFile.do", this::upload);
        server.route("GET", CENTER + "/file/downloadFile.do", this::download);
        server.route("POST", CENTER + "/file/checkUploadStatusByCloudId.do", this::checkUploaded);
        server.route("GET", CENTER + "/practice/questionResult", this::questionResult);
    }

    // ---- common

    private JsonObject me(Call c) throws IOException {
        JsonObject person = store.sessionPerson(c.token());
        if (person == null) {
            c.fail(CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
        }
        return person;
    }

    private synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    /** A stored list newest first, only the entries of the class record (all when it is null). */
    private List<JsonObject> newestOf(String list, String classRecordId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = store.all(list);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (classRecordId == null || classRecordId.equals(Store.str(all.get(i), "classRecordId"))) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private JsonObject student(String personId) {
        JsonObject p = store.person(personId);
        JsonObject s = new JsonObject();
        s.addProperty("personId", personId);
        s.addProperty("personName", p == null ? "" : Store.str(p, "personName"));
        s.addProperty("photo", p == null ? "" : Store.str(p, "photo"));
        return s;
    }

    private List<String> classStudents(String classId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject p : store.all("persons")) {
            if (Store.integer(p, "identity", -1) == PortalpModule.IDENTITY_STUDENT && p.has("classIds")
                    && p.getAsJsonArray("classIds").toString().contains("\"" + classId + "\"")) {
                ids.add(Store.str(p, "personId"));
            }
        }
        return ids;
    }

    private static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    // ---- practices and their questions

    private JsonObject practiceOfExercise(String exerciseId) {
        for (JsonObject p : store.all("sectionPractices")) {
            if (exerciseId.equals(Store.str(p, "id"))) {
                return p;
            }
            for (JsonElement e : p.getAsJsonArray("exercises")) {
                if (exerciseId.equals(Store.str(e.getAsJsonObject(), "id"))) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The key of a question: the seeded question with that id. */
    private JsonObject question(String questionId) {
        for (JsonObject p : store.all("sectionPractices")) {
            for (JsonElement e : p.getAsJsonArray("exercises")) {
                for (JsonElement q : e.getAsJsonObject().getAsJsonArray("teachingPlanQuestions")) {
                    if (questionId.equals(Store.str(q.getAsJsonObject(), "id"))) {
                        return q.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The questions a group answers in a round: those the teacher saved, else the seeded exercise's. */
    private List<JsonObject> roundQuestions(JsonObject round, String exerciseId, String groupId) {
        List<JsonObject> out = new ArrayList<>();
        if (round != null && round.has("groupQuestions")) {
            for (JsonElement g : round.getAsJsonArray("groupQuestions")) {
                JsonObject group = g.getAsJsonObject();
                if (groupId.equals(Store.str(group, "groupId")) && group.has("questions")) {
                    for (JsonElement q : group.getAsJsonArray("questions")) {
                        JsonObject key = question(Store.str(q.getAsJsonObject(), "id"));
                        if (key != null) {
                            out.add(key);
                        }
                    }
                    return out;
                }
            }
        }
        JsonObject practice = practiceOfExercise(exerciseId);
        if (practice != null) {
            for (JsonElement e : practice.getAsJsonArray("exercises")) {
                JsonObject ex = e.getAsJsonObject();
                boolean unified = Store.integer(practice, "type", 1) == 1;
                if (unified || groupId.equals(Store.str(ex, "groupId"))) {
                    for (JsonElement q : ex.getAsJsonArray("teachingPlanQuestions")) {
                        out.add(q.getAsJsonObject());
                    }
                    if (unified) {
                        break;
                    }
                }
            }
        }
        return out;
    }

    /** How the teacher's lists show a group: 0 nobody submitted, 1 written answers only, 2 ranked. */
    static int subjectiveType(List<JsonObject> submitted, List<JsonObject> questions) {
        return submitted.isEmpty() ? 0 : allSubjective(questions) ? 1 : 2;
    }

    private static boolean allSubjective(List<JsonObject> questions) {
        if (questions.isEmpty()) {
            return false;
        }
        for (JsonObject q : questions) {
            if (Store.integer(q, "typeId", 0) != TYPE_SUBJECTIVE) {
                return false;
            }
        }
        return true;
    }

    /** A practice's package: the practice with its questions, without the keys (same bytes each time). */
    byte[] zipOf(JsonObject practice) throws IOException {
        JsonObject copy = practice.deepCopy();
        for (JsonElement e : copy.getAsJsonArray("exercises")) {
            for (JsonElement q : e.getAsJsonObject().getAsJsonArray("teachingPlanQuestions")) {
                q.getAsJsonObject().remove("answers");
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("practice.json");
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(Call.GSON.toJson(copy).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---- rounds

    private JsonObject round(String roundId) {
        return roundId == null ? null : store.find("practiceRounds", "roundId", roundId);
    }

    /** The round a request names (its "roundId"); a "No such round" answer when there is none. */
    private JsonObject roundOf(Call c, JsonObject req) throws IOException {
        JsonObject round = round(Store.str(req, "roundId"));
        if (round == null) {
            c.fail(CODE_NOT_FOUND, "No such round");
        }
        return round;
    }

    private void startRound(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject round = new JsonObject();
        synchronized (store) {
            round.addProperty("roundId", newId("RD"));
            round.addProperty("classRecordId", c.query("classRecordId"));
            round.addProperty("exerciseId", c.query("exerciseId"));
            round.add("joined", new JsonArray());
            store.list("practiceRounds").add(round);
        }
        JsonObject body = new JsonObject();
        body.addProperty("roundId", Store.str(round, "roundId"));
        c.ok(body);
    }

    private void join(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject round = roundOf(c, req);
        if (round == null) {
            return;
        }
        synchronized (store) {
            if (!strings(round, "joined").contains(Store.str(req, "personId"))) {
                round.getAsJsonArray("joined").add(Store.str(req, "personId"));
            }
        }
        c.ok(new JsonObject());
    }

    /** The questions each group answers in a round; a layered save answers with what it saved. */
    private void saveQuestions(Call c, boolean layered) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject round = round(Store.str(req, "roundId"));
        if (round == null) {
            // A unified practice saves its questions before naming its round: the latest round of
            // the exercise in the class record takes them.
            for (JsonObject r : store.all("practiceRounds")) {
                if (Store.str(req, "exerciseId").equals(Store.str(r, "exerciseId"))
                        && Store.str(req, "classRecordId").equals(Store.str(r, "classRecordId"))) {
                    round = r;
                }
            }
        }
        if (round == null) {
            c.fail(CODE_NOT_FOUND, "No such round");
            return;
        }
        synchronized (store) {
            round.add("groupQuestions", req.has("groupQuestions") ? req.get("groupQuestions") : new JsonArray());
        }
        if (layered) {
            c.ok(req);
        } else {
            c.ok("ok");
        }
    }

    private void studentList(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (String id : classStudents(Store.str(c.json(), "classId"))) {
            list.add(student(id));
        }
        c.ok(list);
    }

    private void groups(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        String classId = Store.str(c.json(), "classId");
        JsonArray list = new JsonArray();
        for (JsonObject g : store.all("practiceGroups")) {
            if (!classId.equals(Store.str(g, "classId"))) {
                continue;
            }
            JsonArray students = new JsonArray();
            for (String id : strings(g, "studentIds")) {
                students.add(student(id));
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", Store.str(g, "groupId"));
            group.addProperty("groupName", Store.str(g, "groupName"));
            group.add("studentInfoList", students);
            list.add(group);
        }
        c.ok(list);
    }

    private String groupName(String groupId) {
        JsonObject g = store.find("practiceGroups", "groupId", groupId);
        return g == null ? "" : Store.str(g, "groupName");
    }

    /** The people who answer a group of a round: a layered group's students, else the class's. */
    private List<String> groupPeople(JsonObject round, String classId, String groupId) {
        JsonObject g = UNIFIED_GROUP.equals(groupId) ? null : store.find("practiceGroups", "groupId", groupId);
        if (g != null) {
            return strings(g, "studentIds");
        }
        List<String> people = classStudents(classId);
        if (people.isEmpty() && round != null) {
            people = strings(round, "joined");
        }
        return people;
    }

    // ---- answers

    /** The submissions of a group of a round, best first: higher score, then less time. */
    List<JsonObject> ranked(String roundId, String groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.all("practiceAnswers")) {
            if (Store.str(a, "roundId").equals(roundId) && Store.str(a, "groupId").equals(groupId)) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparingDouble((JsonObject a) -> -a.get("score").getAsDouble())
                .thenComparingLong(a -> a.get("time").getAsLong())
                .thenComparing(a -> Store.str(a, "personId")));
        return out;
    }

    /** Judges one student's answers against the keys: counts and score. */
    static JsonObject judge(List<JsonObject> questions, Map<String, String> answers) {
        int right = 0, wrong = 0, half = 0, noAudit = 0;
        double score = 0;
        for (JsonObject q : questions) {
            String given = answers.get(Store.str(q, "id"));
            double full = q.has("score") ? q.get("score").getAsDouble() : 0;
            int type = Store.integer(q, "typeId", 0);
            if (type == TYPE_SUBJECTIVE) {
                noAudit++;
            } else if (type == TYPE_SELF_JUDGE) {
                if ("1".equals(given)) {
                    right++;
                    score += full;
                } else if ("2".equals(given)) {
                    half++;
                    score += full / 2;
                } else {
                    wrong++;
                }
            } else if (given != null && given.trim().equalsIgnoreCase(Store.str(q, "answers").trim())) {
                right++;
                score += full;
            } else {
                wrong++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("rightCount", right);
        out.addProperty("wrongCount", wrong);
        out.addProperty("halfCount", half);
        out.addProperty("noAuditCount", noAudit);
        out.addProperty("score", score);
        return out;
    }

    private void submit(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        String roundId = Store.str(req, "roundId");
        String groupId = Store.str(req, "groupId").isEmpty() ? UNIFIED_GROUP : Store.str(req, "groupId");
        String personId = Store.str(req, "personId");
        JsonObject round = round(roundId);
        List<JsonObject> questions = roundQuestions(round, Store.str(req, "exerciseId"), groupId);
        Map<String, String> answers = new HashMap<>();
        JsonObject answerIds = new JsonObject();
        if (req.has("questions") && req.get("questions").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("questions")) {
                JsonObject a = e.getAsJsonObject();
                answers.put(Store.str(a, "questionId"), Store.str(a, "answer"));
                answerIds.addProperty(Store.str(a, "questionId"), newId("AN"));
            }
        }
        JsonObject judged = judge(questions, answers);
        synchronized (store) {
            JsonArray all = store.list("practiceAnswers");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject a = all.get(i).getAsJsonObject();
                if (roundId.equals(Store.str(a, "roundId")) && personId.equals(Store.str(a, "personId"))) {
                    all.remove(i);
                }
            }
            JsonObject answer = judged.deepCopy();
            answer.addProperty("roundId", roundId);
            answer.addProperty("exerciseId", Store.str(req, "exerciseId"));
            answer.addProperty("classId", Store.str(req, "classId"));
            answer.addProperty("groupId", groupId);
            answer.addProperty("personId", personId);
            answer.addProperty("time", req.has("time") ? req.get("time").getAsLong() : 0L);
            answer.addProperty("submitType", Store.integer(req, "submitType", 1));
            answer.add("answers", req.has("questions") ? req.get("questions") : new JsonArray());
            answer.add("answerIds", answerIds);
            all.add(answer);
            if (round != null && !strings(round, "joined").contains(personId)) {
                round.getAsJsonArray("joined").add(personId);
            }
        }
        List<JsonObject> ranked = ranked(roundId, groupId);
        int rank = indexOf(ranked, personId) + 1;
        JsonObject body = judged;
        body.addProperty("rank", rank);
        body.add("previousStudent", rank > 1 ? rankedStudent(ranked.get(rank - 2), rank - 1) : null);
        body.add("answerIds", answerIds);
        c.ok(body);
    }

    private static int indexOf(List<JsonObject> ranked, String personId) {
        for (int i = 0; i < ranked.size(); i++) {
            if (personId.equals(Store.str(ranked.get(i), "personId"))) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject rankedStudent(JsonObject answer, int rank) {
        JsonObject s = student(Store.str(answer, "personId"));
        s.addProperty("rank", rank);
        s.addProperty("score", answer.get("score").getAsDouble());
        s.addProperty("time", (int) answer.get("time").getAsLong());
        s.addProperty("rightCount", Store.integer(answer, "rightCount", 0));
        return s;
    }

    /** A group's ranking as the teacher's screens read it (GroupRankEntity). */
    private JsonObject groupRank(JsonObject round, String classId, String groupId, String exerciseId) {
        String roundId = Store.str(round, "roundId");
        List<JsonObject> ranked = ranked(roundId, groupId);
        JsonArray members = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            members.add(rankedStudent(ranked.get(i), i + 1));
        }
        List<String> people = groupPeople(round, classId, groupId);
        List<String> expected = UNIFIED_GROUP.equals(groupId) && !strings(round, "joined").isEmpty() ? strings(round, "joined") : people;
        JsonObject g = new JsonObject();
        g.addProperty("groupId", groupId);
        g.addProperty("groupName", groupName(groupId));
        g.addProperty("allSubjectiveType", subjectiveType(ranked, roundQuestions(round, exerciseId, groupId)));
        g.addProperty("allSubmitted", ranked.size() >= expected.size() && !expected.isEmpty() ? 1 : 0);
        g.addProperty("answerCount", ranked.size());
        g.addProperty("personCount", people.size());
        g.add("groupMembers", members);
        return g;
    }

    private void teacherRanks(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject round = roundOf(c, req);
        if (round == null) {
            return;
        }
        JsonArray list = new JsonArray();
        List<String> groupIds = strings(req, "groupIds");
        if (groupIds.isEmpty()) {
            groupIds.add(UNIFIED_GROUP);
        }
        for (String groupId : groupIds) {
            list.add(groupRank(round, Store.str(req, "classId"), groupId, Store.str(req, "exerciseId")));
        }
        c.ok(list);
    }

    private void teacherPodium(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject round = roundOf(c, req);
        if (round == null) {
            return;
        }
        JsonObject body = podium(round, Store.str(req, "classId"), Store.str(req, "exerciseId"));
        c.ok(body);
    }

    /** The unified podium: the students of the three best scores, gold to copper. */
    JsonObject podium(JsonObject round, String classId, String exerciseId) {
        List<JsonObject> ranked = ranked(Store.str(round, "roundId"), UNIFIED_GROUP);
        JsonArray[] places = {new JsonArray(), new JsonArray(), new JsonArray()};
        int place = -1;
        double last = Double.NaN;
        for (int i = 0; i < ranked.size(); i++) {
            double score = ranked.get(i).get("score").getAsDouble();
            if (place < 0 || score != last) {
                place++;
                last = score;
            }
            if (place > 2) {
                break;
            }
            places[place].add(rankedStudent(ranked.get(i), place + 1));
        }
        List<String> expected = strings(round, "joined").isEmpty() ? classStudents(classId) : strings(round, "joined");
        JsonObject body = new JsonObject();
        body.addProperty("allSubmitted", ranked.isEmpty() ? 3 : ranked.size() >= expected.size() ? 1 : 0);
        body.add("goldInfos", places[0]);
        body.add("silverInfos", places[1]);
        body.add("coppyInfos", places[2]);
        body.addProperty("isAllSubject", allSubjective(roundQuestions(round, exerciseId, UNIFIED_GROUP)) ? "1" : "0");
        body.addProperty("answerCount", ranked.size());
        body.addProperty("personCount", classStudents(classId).size());
        return body;
    }

    private void rightRatio(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject round = roundOf(c, req);
        if (round == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (String groupId : strings(req, "groupIds")) {
            List<JsonObject> ranked = ranked(Store.str(round, "roundId"), groupId);
            List<JsonObject> questions = roundQuestions(round, Store.str(req, "exerciseId"), groupId);
            long allRight = 0, anyWrong = 0, rightAnswers = 0, judged = 0;
            for (JsonObject a : ranked) {
                int right = Store.integer(a, "rightCount", 0);
                int wrong = Store.integer(a, "wrongCount", 0) + Store.integer(a, "halfCount", 0);
                rightAnswers += right;
                judged += right + wrong;
                if (wrong == 0 && right > 0) {
                    allRight++;
                } else if (wrong > 0) {
                    anyWrong++;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("groupId", groupId);
            r.addProperty("groupName", groupName(groupId));
            r.addProperty("rightRatio", judged == 0 ? 0 : (int) (rightAnswers * 100 / judged));
            r.addProperty("allRightCount", allRight);
            r.addProperty("allWrongCount", anyWrong);
            r.addProperty("allSubjectiveType", subjectiveType(ranked, questions));
            r.addProperty("personCount", groupPeople(round, Store.str(req, "classId"), groupId).size());
            r.addProperty("answerCount", ranked.size());
            r.addProperty("allSubmitted", ranked.size() >= groupPeople(round, Store.str(req, "classId"), groupId).size() ? 1 : 0);
            list.add(r);
        }
        c.ok(list);
    }

    private void studentRank(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject round = roundOf(c, req);
        if (round == null) {
            return;
        }
        String groupId = Store.str(req, "groupId").isEmpty() ? UNIFIED_GROUP : Store.str(req, "groupId");
        List<JsonObject> ranked = ranked(Store.str(round, "roundId"), groupId);
        JsonArray ranks = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            ranks.add(rankedStudent(ranked.get(i), i + 1));
        }
        List<String> people = UNIFIED_GROUP.equals(groupId) && !strings(round, "joined").isEmpty()
                ? strings(round, "joined") : groupPeople(round, Store.str(req, "classId"), groupId);
        JsonObject body = new JsonObject();
        body.add("ranks", ranks);
        body.addProperty("rank", indexOf(ranked, Store.str(req, "personId")) + 1);
        body.addProperty("noSubmitPerson", Math.max(0, people.size() - ranked.size()));
        body.addProperty("groupName", groupName(groupId));
        c.ok(body);
    }

    private void studentPodium(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        String groupId = Store.str(req, "groupId").isEmpty() ? UNIFIED_GROUP : Store.str(req, "groupId");
        List<JsonObject> ranked = ranked(Store.str(req, "roundId"), groupId);
        int i = indexOf(ranked, Store.str(req, "personId"));
        JsonObject body = new JsonObject();
        body.add("student", student(Store.str(req, "personId")));
        body.addProperty("rank", i + 1);
        body.addProperty("score", i < 0 ? 0 : (int) Math.round(ranked.get(i).get("score").getAsDouble()));
        c.ok(body);
    }

    /** The students of a round by the answer they gave a question, with how it was judged. */
    private void questionResult(Call c) throws IOException {
        String questionId = c.query("questionId");
        JsonObject key = question(questionId == null ? "" : questionId);
        Map<String, JsonArray> byAnswer = new java.util.LinkedHashMap<>();
        for (JsonObject a : store.all("practiceAnswers")) {
            if (!Store.str(a, "roundId").equals(c.query("roundId"))) {
                continue;
            }
            String given = "";
            for (JsonElement e : a.getAsJsonArray("answers")) {
                if (questionId != null && questionId.equals(Store.str(e.getAsJsonObject(), "questionId"))) {
                    given = Store.str(e.getAsJsonObject(), "answer");
                }
            }
            Map<String, String> one = new HashMap<>();
            one.put(questionId, given);
            JsonObject judged = key == null ? new JsonObject() : judge(java.util.Collections.singletonList(key), one);
            JsonObject s = student(Store.str(a, "personId"));
            s.addProperty("answerResult", Store.integer(judged, "rightCount", 0) > 0 ? 1
                    : Store.integer(judged, "halfCount", 0) > 0 ? 2 : Store.integer(judged, "wrongCount", 0) > 0 ? 3
                    : Store.integer(judged, "noAuditCount", 0) > 0 && !given.isEmpty() ? ANSWERED : 0);
            JsonObject ids = a.getAsJsonObject("answerIds");
            s.addProperty("answerId", ids != null && ids.has(questionId) ? ids.get(questionId).getAsString() : "");
            byAnswer.computeIfAbsent(given, k -> new JsonArray()).add(s);
        }
        JsonArray answers = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byAnswer.entrySet()) {
            JsonObject a = new JsonObject();
            a.addProperty("answer", e.getKey());
            a.add("students", e.getValue());
            answers.add(a);
        }
        JsonObject body = new JsonObject();
        body.add("answers", answers);
        c.ok(body);
    }

    // ---- photo collection rounds (review)

    private void commentRoundAdd(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject r = new JsonObject();
        synchronized (store) {
            r.addProperty("id", newId("CR"));
            r.addProperty("classRecordId", c.query("classRecordId"));
            r.addProperty("createdBy", c.query("createdBy"));
            r.addProperty("createdDate", now());
            r.addProperty("open", true);
            store.list("commentRounds").add(r);
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", Store.str(r, "id"));
        c.ok(body);
    }

    private void commentRoundOver(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject r = store.find("commentRounds", "id", c.query("id"));
        if (r == null) {
            c.fail(CODE_NOT_FOUND, "No such round");
            return;
        }
        synchronized (store) {
            r.addProperty("open", false);
        }
        c.ok(new JsonObject());
    }

    /** The class record's rounds, newest first, each with the photos that arrived in it. */
    private void commentRounds(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        String classRecordId = c.query("classRecordId");
        JsonArray rounds = new JsonArray();
        JsonArray recodes = new JsonArray();
        for (JsonObject r : newestOf("commentRounds", classRecordId)) {
            JsonObject round = new JsonObject();
            round.addProperty("createdDate", Store.str(r, "createdDate"));
            rounds.add(round);
            JsonArray comments = new JsonArray();
            for (JsonObject cm : store.all("comments")) {
                if (Store.str(cm, "roundId").equals(Store.str(r, "id")) && files.containsKey("cloud:" + Store.str(cm, "id"))) {
                    JsonObject one = new JsonObject();
                    one.addProperty("id", Store.str(cm, "id"));
                    one.addProperty("personId", Store.str(cm, "personId"));
                    comments.add(one);
                }
            }
            JsonObject recode = new JsonObject();
            recode.addProperty("roundId", Store.str(r, "id"));
            recode.add("commentList", comments);
            recodes.add(recode);
        }
        JsonObject body = new JsonObject();
        body.add("roundList", rounds);
        body.add("recodeList", recodes);
        c.ok(body);
    }

    /** Ids for the photos a person is about to send in a round (one a photo). */
    private void commentIds(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        int count = Math.max(1, Store.integer(req, "commentNum", 1));
        JsonArray ids = new JsonArray();
        synchronized (store) {
            for (int i = 0; i < count; i++) {
                JsonObject cm = new JsonObject();
                cm.addProperty("id", newId("CM"));
                cm.addProperty("roundId", Store.str(req, "commentRoundId"));
                cm.addProperty("classRecordId", Store.str(req, "classRecordId"));
                cm.addProperty("personId", Store.str(req, "createdBy"));
                cm.addProperty("identity", Store.integer(req, "identity", 1));
                cm.addProperty("createdDate", now());
                store.list("comments").add(cm);
                ids.add(Store.str(cm, "id"));
            }
        }
        JsonObject body = new JsonObject();
        body.add("commentIds", ids);
        body.addProperty("personId", Store.str(req, "createdBy"));
        c.ok(body);
    }

    // ---- class notes

    private void noteAdd(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject note = new JsonObject();
        synchronized (store) {
            JsonObject person = store.person(Store.str(req, "personId"));
            JsonObject record = store.find("classRecords", "classRecordId", Store.str(req, "classRecordId"));
            note.addProperty("id", newId("NT"));
            note.addProperty("personId", Store.str(req, "personId"));
            note.addProperty("personName", person == null ? "" : Store.str(person, "personName"));
            note.addProperty("classId", record == null ? "" : Store.str(record, "classId"));
            note.addProperty("classRecordId", Store.str(req, "classRecordId"));
            note.addProperty("subjectId", record == null ? "" : Store.str(record, "subjectId"));
            note.addProperty("filePath", "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + CENTER + "/file/downloadFile.do?cloudId="
                    + Store.str(note, "id") + "&isComment=0");
            note.addProperty("type", 0);
            note.addProperty("createdDate", now());
            store.list("notes").add(note);
        }
        JsonObject body = new JsonObject();
        body.addProperty("notesId", Store.str(note, "id"));
        c.ok(body);
    }

    /** A note as NoteInfo reads it, seen by the given person. */
    private JsonObject noteInfo(JsonObject note, String viewerId) {
        JsonObject n = note.deepCopy();
        n.remove("recommended");
        int praises = 0;
        boolean praised = false;
        for (JsonObject p : store.all("notePraises")) {
            if (Store.str(note, "id").equals(Store.str(p, "notesId"))) {
                praises++;
                praised |= viewerId.equals(Store.str(p, "personId"));
            }
        }
        n.addProperty("isPraise", praised ? 1 : 0);
        n.addProperty("praiseTime", praises);
        return n;
    }

    private JsonObject notesOf(String classRecordId, String viewerId) {
        JsonArray list = new JsonArray();
        for (JsonObject note : newestOf("notes", classRecordId)) {
            list.add(noteInfo(note, viewerId));
        }
        JsonObject body = new JsonObject();
        body.add("notesList", list);
        body.addProperty("total", list.size());
        return body;
    }

    private void classNoteList(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        c.ok(notesOf(Store.str(c.json(), "classRecordId"), Store.str(me, "personId")));
    }

    // ---- the school centre's file server

    private void upload(Call c) throws IOException {
        PortalModule.Multipart form = PortalModule.Multipart.parse(c);
        if (form.files.isEmpty()) {
            c.fail(CODE_NOT_FOUND, "No file");
            return;
        }
        String cloudId = form.text("cloudId");
        JsonObject f = new JsonObject();
        synchronized (store) {
            f.addProperty("id", newId("F"));
            f.addProperty("cloudId", cloudId);
            f.addProperty("classRecordId", form.text("classRecordId"));
            f.addProperty("resourcesType", form.text("resourcesType"));
            f.addProperty("createdBy", form.text("createdBy"));
            f.addProperty("contentType", form.files.get(0).contentType);
            store.list("centerFiles").add(f);
            files.put("id:" + Store.str(f, "id"), form.files.get(0).bytes);
            if (cloudId != null && !cloudId.isEmpty()) {
                files.put("cloud:" + cloudId, form.files.get(0).bytes);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", Store.str(f, "id"));
        c.ok(body);
    }

    private void download(Call c) throws IOException {
        byte[] bytes = c.query("cloudId") != null ? files.get("cloud:" + c.query("cloudId")) : files.get("id:" + c.query("id"));
        if (bytes == null) {
            c.status(404, "no such file");
            return;
        }
        c.send(200, "image/jpeg", bytes);
    }

    private void checkUploaded(Call c) throws IOException {
        JsonArray arrived = new JsonArray();
        for (String id : strings(c.json(), "cloudIdList")) {
            if (files.containsKey("cloud:" + id)) {
                arrived.add(id);
            }
        }
        JsonObject body = new JsonObject();
        body.add("cloudIdList", arrived);
        c.ok(body);
    }
}
