/*
 * Part of the backend stand-in (see BackendServer): the class report side of the classroom service
 * under HOST_CLASSROOM ("/classin"), as the class report, class view, review player and chapter
 * note screens call it:
 *  - GET  /app/report/teacher/getClassReportList, /searchClassReportList   a teacher's class reports
 *  - GET  /app/report/student/getStudentReportList, /searchStudentReportList   a student's
 *  - GET  /app/report/getReportDetail          one report's figures (the local H5 report page)
 *  - GET  /app/review/list                     recorded lessons; GET /app/review/subtitle their captions (srt)
 *  - GET  /app/review/student/getVideoTagList, POST /app/review/saveVideoTag, /deleteVideoTag   marks
 *  - GET  /app/resource/getClassRecordList     a class's lessons with the person's note count
 *  - GET  /app/notes/getClassInfo              the subjects (and their "textbooks") of a class
 *  - GET  /app/notes/list; POST /app/praise/add, /app/notes/copy, /uncollect, /del   notes
 * A report is a finished class record: "classRecords" (shared with ClassroomModule, which adds one
 * at each class begin and closes it at class over; the seed may give its times as beginDaysAgo,
 * beginHour, minutes), so a class held in the app shows up as a new report.
 * State (seed.json): "reviewVideos" (the recording of a class record, "captions" [from ms, to ms,
 * text]), "videoTags" (marks), "notes" (a person's note of a class record; type 1 a copy, fromId
 * its original; "recommended" ones are offered to the class), "notePraises"; it reads
 * "textbooks" (ClassroomResourceModule's, which also serves their chapters). Everything else
 * (counts, praised/copied flags, names, dates) is computed.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ClassReportModule {

    static final String PREFIX = "/classin";
    static final String CODE_TOKEN_INVALID = "-4";
    static final String CODE_NOT_FOUND = "400404";
    static final String CODE_REFUSED = "400403";

    /** NoteListApi's list types. */
    static final int NOTES_SELF = 0;
    static final int NOTES_ALL = 2;
    static final int NOTES_RECOMMENDED = 3;
    /** Note types: taken by the person, or copied from another's note. */
    static final int NOTE_OWN = 0;
    static final int NOTE_COPY = 1;
    /** PraiseNoteApi: 0 praise, 1 take the praise back. */
    static final int PRAISE = 0;

    static final long MINUTE = 60 * 1000L;
    static final long DAY = 24 * 60 * MINUTE;

    private final Store store;

    public ClassReportModule(Store store) {
        this.store = store;
        resolveSeedTimes();
    }

    public void register(BackendServer server) {
        server.route("GET", PREFIX + "/app/report/teacher/getClassReportList", c -> reports(c, true, false));
        server.route("GET", PREFIX + "/app/report/teacher/searchClassReportList", c -> reports(c, true, true));
        server.route("GET", PREFIX + "/app/report/student/getStudentReportList", c -> reports(c, false, false));
        server.route("GET", PREFIX + "/app/report/student/searchStudentReportList", c -> reports(c, false, true));
        server.route("GET", PREFIX + "/app/report/getReportDetail", this::reportDetail);
        server.route("GET", PREFIX + "/app/review/list", this::reviewList);
        server.route("GET", PREFIX + "/app/review/subtitle", this::subtitle);
        server.route("GET", PREFIX + "/app/review/student/getVideoTagList", this::videoTags);
        server.route("POST", PREFIX + "/app/review/saveVideoTag", this::saveVideoTag);
        server.route("POST", PREFIX + "/app/review/deleteVideoTag", this::deleteVideoTag);
        server.route("GET", PREFIX + "/app/resource/getClassRecordList", this::classRecordList);
        server.route("GET", PREFIX + "/app/notes/getClassInfo", this::classInfo);
        server.route("GET", PREFIX + "/app/notes/list", this::notes);
        server.route("POST", PREFIX + "/app/praise/add", this::praise);
        server.route("POST", PREFIX + "/app/notes/copy", this::copyNote);
        server.route("POST", PREFIX + "/app/notes/uncollect", this::uncollectNote);
        server.route("POST", PREFIX + "/app/notes/del", this::deleteNote);
    }

    /** Seeded class records give their times relative to today; they become milliseconds here. */
    private void resolveSeedTimes() {
        for (JsonObject r : store.all("classRecords")) {
            if (!r.has("beginTime") && r.has("beginDaysAgo")) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -Store.integer(r, "beginDaysAgo", 0));
                cal.set(Calendar.HOUR_OF_DAY, Store.integer(r, "beginHour", 8));
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                r.addProperty("beginTime", cal.getTimeInMillis());
                r.addProperty("endTime", cal.getTimeInMillis() + Store.integer(r, "minutes", 40) * MINUTE);
            }
        }
    }

    private JsonObject me(Call c) throws IOException {
        JsonObject person = store.sessionPerson(c.token());
        if (person == null) {
            c.fail(CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
        }
        return person;
    }

    // ---- class records and reports

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static boolean finished(JsonObject record) {
        return !Store.bool(record, "open") && record.has("endTime") && record.has("beginTime");
    }

    private static long begin(JsonObject record) {
        return record.get("beginTime").getAsLong();
    }

    /** Finished class records, newest first. */
    private List<JsonObject> finishedRecords() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.all("classRecords")) {
            if (finished(r)) {
                out.add(r);
            }
        }
        out.sort((a, b) -> Long.compare(begin(b), begin(a)));
        return out;
    }

    private static boolean inClass(JsonObject person, String classId) {
        return person.has("classIds") && person.getAsJsonArray("classIds").toString().contains("\"" + classId + "\"");
    }

    /** The class record as a report of the class report lists (ClassReportBean). */
    private JsonObject report(JsonObject record) {
        JsonObject cls = store.find("classes", "classId", Store.str(record, "classId"));
        JsonObject teacher = store.person(Store.str(record, "teacherId"));
        JsonObject school = teacher == null ? null : store.find("schools", "corpId", Store.str(teacher, "corpId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(record, "classRecordId"));
        o.addProperty("reportId", "R" + Store.str(record, "classRecordId"));
        o.addProperty("schoolName", Store.str(school, "corpName"));
        o.addProperty("classId", Store.str(record, "classId"));
        o.addProperty("className", Store.str(cls, "className"));
        o.addProperty("classCode", Store.str(record, "classId"));
        o.addProperty("gradeId", Store.str(cls, "gradeId"));
        o.addProperty("gradeName", Store.str(cls, "gradeName"));
        o.addProperty("courseId", Store.str(record, "subjectId"));
        o.addProperty("subjectId", Store.str(record, "subjectId"));
        o.addProperty("subjectName", Store.str(record, "subjectName"));
        o.addProperty("startDate", date(begin(record)));
        o.addProperty("endDate", date(record.get("endTime").getAsLong()));
        o.addProperty("teacherName", Store.str(record, "teacherName"));
        o.add("knowledgePoints", record.has("knowledgePoints") ? record.get("knowledgePoints") : new JsonArray());
        return o;
    }

    /**
     * A teacher's reports are the classes the teacher held, a student's those of the student's
     * classes. A search key ("%math%") must appear in the grade, class or subject name.
     */
    private void reports(Call c, boolean teacher, boolean search) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String personId = Store.str(me, "personId");
        String key = search ? String.valueOf(c.query("key")).replace("%", "").trim().toLowerCase(Locale.ROOT) : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : finishedRecords()) {
            boolean mine = teacher ? personId.equals(Store.str(r, "teacherId")) : inClass(me, Store.str(r, "classId"));
            if (!mine) {
                continue;
            }
            JsonObject report = report(r);
            if (!teacher) {
                // A student's report covers the day of the class: its end is the next midnight.
                report.addProperty("endDate", date(nextMidnight(begin(r))));
            }
            String text = (Store.str(report, "gradeName") + " " + Store.str(report, "className") + " "
                    + Store.str(report, "subjectName")).toLowerCase(Locale.ROOT);
            if (key.isEmpty() || text.contains(key)) {
                found.add(report);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", page(found, c.queryInt("pageNo", 1), c.queryInt("pageSize", 20)));
        body.addProperty("total", found.size());
        c.ok(body);
    }

    private static long nextMidnight(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.add(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private static JsonArray page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /**
     * What the H5 report page shows of a class: who was in it, their notes and marks, the
     * knowledge points; for a student also the student's own figures.
     */
    private void reportDetail(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject record = store.find("classRecords", "classRecordId", c.query("id"));
        if (record == null || !finished(record)) {
            c.fail(CODE_NOT_FOUND, "No such class report");
            return;
        }
        String recordId = Store.str(record, "classRecordId");
        JsonObject body = report(record);
        JsonArray students = new JsonArray();
        int notes = 0;
        int marks = 0;
        for (JsonObject p : store.all("persons")) {
            if (Store.integer(p, "identity", -1) != PortalpModule.IDENTITY_STUDENT || !inClass(p, Store.str(record, "classId"))) {
                continue;
            }
            int n = count("notes", recordId, Store.str(p, "personId"));
            int m = count("videoTags", recordId, Store.str(p, "personId"));
            notes += n;
            marks += m;
            JsonObject s = new JsonObject();
            s.addProperty("personId", Store.str(p, "personId"));
            s.addProperty("personName", Store.str(p, "personName"));
            s.addProperty("notes", n);
            s.addProperty("marks", m);
            students.add(s);
        }
        body.addProperty("minutes", (record.get("endTime").getAsLong() - begin(record)) / MINUTE);
        body.addProperty("studentCount", students.size());
        body.addProperty("noteCount", notes);
        body.addProperty("markCount", marks);
        body.add("students", students);
        c.ok(body);
    }

    private int count(String kind, String classRecordId, String personId) {
        int n = 0;
        for (JsonObject o : store.all(kind)) {
            if (classRecordId.equals(Store.str(o, "classRecordId")) && personId.equals(Store.str(o, "personId"))) {
                n++;
            }
        }
        return n;
    }

    // ---- review videos and marks

    /**
     * The recorded lessons: of the classes a teacher held (identity 0) or of a student's class
     * (identity 1), newest first, each with the caller's mark count.
     */
    private void reviewList(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String personId = Store.str(me, "personId");
        boolean teacher = c.queryInt("identity", 1) == 0;
        String classId = c.query("classId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : finishedRecords()) {
            boolean mine = teacher ? personId.equals(Store.str(r, "teacherId")) : String.valueOf(classId).equals(Store.str(r, "classId"));
            JsonObject video = store.find("reviewVideos", "classRecordId", Store.str(r, "classRecordId"));
            if (!mine || video == null) {
                continue;
            }
            long videoId = video.get("id").getAsLong();
            int tags = 0;
            for (JsonObject t : store.all("videoTags")) {
                if (t.get("videoId").getAsLong() == videoId && personId.equals(Store.str(t, "personId"))) {
                    tags++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", videoId);
            o.addProperty("classRecordId", Store.str(r, "classRecordId"));
            o.addProperty("courseName", Store.str(r, "subjectName") + " " + date(begin(r)).substring(0, 16));
            o.addProperty("tagCount", tags);
            o.addProperty("videoPath", Store.str(video, "videoPath"));
            // The captions are served here, at the host the app called.
            o.addProperty("videoText", video.has("captions")
                    ? "http://" + c.header("Host") + PREFIX + "/app/review/subtitle?videoId=" + videoId : "");
            found.add(o);
        }
        int pageNo = c.queryInt("pageNo", 1);
        int pageSize = c.queryInt("pageSize", 10);
        JsonObject body = new JsonObject();
        body.add("list", page(found, pageNo, pageSize));
        body.addProperty("pageNum", pageNo);
        body.addProperty("pageSize", pageSize);
        body.addProperty("total", found.size());
        c.ok(body);
    }

    /** A recording's captions as a SubRip (srt) file. */
    private void subtitle(Call c) throws IOException {
        JsonObject video = findVideo(c.query("videoId"));
        if (video == null || !video.has("captions")) {
            c.status(404, "no captions");
            return;
        }
        StringBuilder srt = new StringBuilder();
        int n = 1;
        for (JsonElement e : video.getAsJsonArray("captions")) {
            JsonArray line = e.getAsJsonArray();
            srt.append(n++).append('\n')
                    .append(srtTime(line.get(0).getAsInt())).append(" --> ").append(srtTime(line.get(1).getAsInt())).append('\n')
                    .append(line.get(2).getAsString()).append("\n\n");
        }
        c.send(200, "application/x-subrip;charset=UTF-8", srt.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String srtTime(int ms) {
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    private JsonObject findVideo(String videoId) {
        for (JsonObject v : store.all("reviewVideos")) {
            if (String.valueOf(v.get("id").getAsLong()).equals(videoId)) {
                return v;
            }
        }
        return null;
    }

    /** The caller's marks in a recording, in the order of their time in it. */
    private void videoTags(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String videoId = c.query("videoId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : store.all("videoTags")) {
            if (String.valueOf(t.get("videoId").getAsLong()).equals(videoId) && Store.str(me, "personId").equals(Store.str(t, "personId"))) {
                mine.add(t);
            }
        }
        mine.sort((a, b) -> Integer.compare(Store.integer(a, "videoTagTime", 0), Store.integer(b, "videoTagTime", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject t : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(t, "id"));
            o.addProperty("videoTagTime", Store.integer(t, "videoTagTime", 0));
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("videoId", Long.parseLong(videoId));
        body.add("videoTagRespList", list);
        c.ok(body);
    }

    private void saveVideoTag(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject video = findVideo(Store.str(req, "videoId"));
        if (video == null) {
            c.fail(CODE_NOT_FOUND, "No such video");
            return;
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("id", "T" + UUID.randomUUID().toString().substring(0, 8));
        tag.addProperty("videoId", video.get("id").getAsLong());
        tag.addProperty("classRecordId", Store.str(video, "classRecordId"));
        tag.addProperty("personId", Store.str(me, "personId"));
        tag.addProperty("videoTagTime", Math.max(0, Store.integer(req, "videoTagTime", 0)));
        synchronized (store) {
            store.list("videoTags").add(tag);
        }
        c.ok(new JsonObject());
    }

    /** Only the person who set a mark can delete it. */
    private void deleteVideoTag(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        if (!remove("videoTags", Store.str(req, "videoTagId"), Store.str(me, "personId"))) {
            c.fail(CODE_NOT_FOUND, "No such mark");
            return;
        }
        c.ok(new JsonObject());
    }

    private boolean remove(String kind, String id, String personId) {
        synchronized (store) {
            JsonArray list = store.list(kind);
            for (int i = 0; i < list.size(); i++) {
                JsonObject o = list.get(i).getAsJsonObject();
                if (String.valueOf(id).equals(Store.str(o, "id")) && personId.equals(Store.str(o, "personId"))) {
                    list.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    // ---- class records (note records), subjects

    /**
     * A class's finished lessons, newest first, optionally of one subject; each named by its day
     * ("课堂记录12月01日", the list shows it without its first four characters), numbered within
     * its day, and with the caller's note count.
     */
    private void classRecordList(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String classId = c.query("classId");
        String subjectId = c.query("subjectId");
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> ofClass = new ArrayList<>();
        for (JsonObject r : finishedRecords()) {
            if (String.valueOf(classId).equals(Store.str(r, "classId"))) {
                ofClass.add(r);
            }
        }
        for (JsonObject r : ofClass) {
            if (subjectId != null && !subjectId.isEmpty() && !subjectId.equals(Store.str(r, "subjectId"))) {
                continue;
            }
            String day = date(begin(r)).substring(0, 10);
            int index = 1;
            for (JsonObject other : ofClass) {
                if (date(begin(other)).startsWith(day) && begin(other) < begin(r)) {
                    index++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("classRecordId", Store.str(r, "classRecordId"));
            o.addProperty("classRecordName", "课堂记录" + new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(begin(r))));
            o.addProperty("classId", Store.str(r, "classId"));
            o.addProperty("classStartDate", date(begin(r)));
            o.addProperty("classEndDate", date(r.get("endTime").getAsLong()));
            o.addProperty("countOfNotes", count("notes", Store.str(r, "classRecordId"), Store.str(me, "personId")));
            o.addProperty("index", String.valueOf(index));
            o.addProperty("subjectId", Store.str(r, "subjectId"));
            o.addProperty("subjectName", Store.str(r, "subjectName"));
            found.add(o);
        }
        int pageNo = c.queryInt("pageNo", 0);
        int pageSize = c.queryInt("pageSize", 0);
        JsonObject body = new JsonObject();
        body.add("classRecordList", pageNo > 0 && pageSize > 0 ? page(found, pageNo, pageSize) : page(found, 1, found.size()));
        body.addProperty("total", found.size());
        c.ok(body);
    }

    /** The subjects taught in a class, each with the textbooks of its grade. */
    private void classInfo(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        String classId = c.query("classId");
        JsonObject cls = store.find("classes", "classId", classId);
        JsonArray materials = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject t : store.all("teachings")) {
            String subjectId = Store.str(t, "subjectId");
            if (!t.getAsJsonArray("classIds").toString().contains("\"" + classId + "\"") || seen.contains(subjectId)) {
                continue;
            }
            seen.add(subjectId);
            JsonArray books = new JsonArray();
            for (JsonObject b : store.all("textbooks")) {
                if (subjectId.equals(Store.str(b, "subjectId")) && Store.str(cls, "gradeId") != null
                        && Store.str(cls, "gradeId").equals(Store.str(b, "gradeId"))) {
                    books.add(b.deepCopy());
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("subjectId", subjectId);
            s.addProperty("subjectName", Store.str(t, "subjectName"));
            s.add("materialList", books);
            materials.add(s);
        }
        JsonObject body = new JsonObject();
        body.add("materials", materials);
        c.ok(body);
    }

    // ---- notes

    /**
     * A class record's notes (of a subject, a chapter): the caller's own and copied ones (type 0),
     * the recommended ones of the others (type 3) or all (type 2); each with its praise and copy
     * counts and whether the caller praised or copied it.
     */
    private void notes(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String personId = Store.str(me, "personId");
        int type = c.queryInt("type", NOTES_SELF);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : store.all("notes")) {
            if (!matches(n, "classRecordId", c.query("classRecordId")) || !matches(n, "subjectId", c.query("textbookId"))
                    || !matches(n, "chapterId", c.query("chapterId")) || !matches(n, "classId", c.query("classId"))) {
                continue;
            }
            boolean own = personId.equals(Store.str(n, "personId"));
            boolean recommended = !own && Store.bool(n, "recommended");
            if (type == NOTES_SELF && own || type == NOTES_RECOMMENDED && recommended || type == NOTES_ALL && (own || recommended)) {
                found.add(noteFor(n, personId));
            }
        }
        found.sort((a, b) -> Store.str(b, "createdDate").compareTo(Store.str(a, "createdDate")));
        int pageNo = c.queryInt("pageNo", 0);
        int pageSize = c.queryInt("pageSize", 0);
        JsonObject body = new JsonObject();
        body.add("notesList", pageNo > 0 && pageSize > 0 ? page(found, pageNo, pageSize) : page(found, 1, found.size()));
        body.addProperty("total", found.size());
        c.ok(body);
    }

    private static boolean matches(JsonObject o, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(Store.str(o, field));
    }

    private JsonObject noteFor(JsonObject note, String personId) {
        JsonObject o = note.deepCopy();
        o.remove("recommended");
        String id = Store.str(note, "id");
        int praises = 0;
        boolean praised = false;
        for (JsonObject p : store.all("notePraises")) {
            if (id.equals(Store.str(p, "notesId"))) {
                praises++;
                praised |= personId.equals(Store.str(p, "personId"));
            }
        }
        int copies = 0;
        boolean copied = false;
        for (JsonObject n : store.all("notes")) {
            if (id.equals(Store.str(n, "fromId"))) {
                copies++;
                copied |= personId.equals(Store.str(n, "personId"));
            }
        }
        o.addProperty("praiseTime", praises);
        o.addProperty("isPraise", praised ? 1 : 0);
        o.addProperty("copyTime", copies);
        o.addProperty("isCopy", copied ? 1 : 0);
        return o;
    }

    /** Praises a note (type 0) or takes the praise back (type 1); a person praises a note once. */
    private void praise(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        String notesId = Store.str(req, "notesId");
        String personId = Store.str(me, "personId");
        synchronized (store) {
            JsonArray praises = store.list("notePraises");
            int at = -1;
            for (int i = 0; i < praises.size(); i++) {
                JsonObject p = praises.get(i).getAsJsonObject();
                if (String.valueOf(notesId).equals(Store.str(p, "notesId")) && personId.equals(Store.str(p, "personId"))) {
                    at = i;
                }
            }
            if (Store.integer(req, "type", PRAISE) == PRAISE) {
                if (at >= 0) {
                    c.fail(CODE_REFUSED, "Already praised");
                    return;
                }
                JsonObject p = new JsonObject();
                p.addProperty("notesId", notesId);
                p.addProperty("personId", personId);
                praises.add(p);
            } else {
                if (at < 0) {
                    c.fail(CODE_REFUSED, "Not praised");
                    return;
                }
                praises.remove(at);
            }
        }
        c.ok(counts(notesId, personId));
    }

    private JsonObject counts(String notesId, String personId) {
        JsonObject note = store.find("notes", "id", notesId);
        JsonObject o = new JsonObject();
        o.addProperty("notesId", notesId);
        if (note != null) {
            JsonObject n = noteFor(note, personId);
            o.addProperty("praiseTime", Store.integer(n, "praiseTime", 0));
            o.addProperty("copyTime", Store.integer(n, "copyTime", 0));
        }
        return o;
    }

    /** Copies another person's note into the caller's notes (once). */
    private void copyNote(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String personId = Store.str(me, "personId");
        String notesId = Store.str(c.json(), "notesId");
        JsonObject note = store.find("notes", "id", notesId);
        if (note == null) {
            c.fail(CODE_NOT_FOUND, "No such note");
            return;
        }
        if (personId.equals(Store.str(note, "personId")) || Store.integer(noteFor(note, personId), "isCopy", 0) == 1) {
            c.fail(CODE_REFUSED, "This note is already in your notes");
            return;
        }
        JsonObject copy = new JsonObject();
        copy.addProperty("id", "N" + UUID.randomUUID().toString().substring(0, 8));
        copy.addProperty("personId", personId);
        copy.addProperty("personName", Store.str(me, "personName"));
        copy.addProperty("classId", Store.str(note, "classId"));
        copy.addProperty("classRecordId", Store.str(note, "classRecordId"));
        copy.addProperty("subjectId", Store.str(note, "subjectId"));
        copy.addProperty("chapterId", Store.str(note, "chapterId"));
        copy.addProperty("filePath", Store.str(note, "filePath"));
        copy.addProperty("type", NOTE_COPY);
        copy.addProperty("fromId", notesId);
        copy.addProperty("fromPersonName", Store.str(note, "personName"));
        copy.addProperty("createdDate", date(System.currentTimeMillis()));
        synchronized (store) {
            store.list("notes").add(copy);
        }
        c.ok(counts(notesId, personId));
    }

    /** Takes the caller's copy of a note out of the caller's notes. */
    private void uncollectNote(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String personId = Store.str(me, "personId");
        String notesId = Store.str(c.json(), "notesId");
        String copyId = null;
        for (JsonObject n : store.all("notes")) {
            if (String.valueOf(notesId).equals(Store.str(n, "fromId")) && personId.equals(Store.str(n, "personId"))) {
                copyId = Store.str(n, "id");
            }
        }
        if (copyId == null || !remove("notes", copyId, personId)) {
            c.fail(CODE_NOT_FOUND, "This note is not in your notes");
            return;
        }
        c.ok(new JsonObject());
    }

    /** Deletes one of the caller's notes (taken or copied); its praises go with it. */
    private void deleteNote(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String notesId = Store.str(c.json(), "notesId");
        if (!remove("notes", notesId, Store.str(me, "personId"))) {
            c.fail(CODE_NOT_FOUND, "No such note of yours");
            return;
        }
        synchronized (store) {
            JsonArray praises = store.list("notePraises");
            for (int i = praises.size() - 1; i >= 0; i--) {
                if (String.valueOf(notesId).equals(Store.str(praises.get(i).getAsJsonObject(), "notesId"))) {
                    praises.remove(i);
                }
            }
        }
        c.ok(new JsonObject());
    }
}
