/*
 * Part of the backend stand-in (see BackendServer): the classroom service under HOST_CLASSROOM
 * ("/classin"), as the class session calls it.
 *  - GET  /app/resource/getTeacherInfo   the teacher's subjects, each with its classes ("teachings")
 *  - POST /app/resource/sweepCodeClass   the classroom the teacher paired with (its Wi-Fi and broker)
 *  - POST /app/resource/classBegin       opens a class record: {classRecordId}
 *  - POST /app/resource/classOver        closes it
 *  - POST /app/resource/uploadCaption    the captions of a class record (what the teacher's voice
 *                                        recognition heard: a JSON array of {result, bg, ed})
 *  - GET  /app/resource/class/students   the students of a class
 *  - POST /app/resource/groupStudentInfo  the class's practice groups with their students
 *  - GET  /app/resource/getClassWifi     for a student: the classroom of the class on now in the
 *                                        student's class (none: an empty answer)
 *  - GET  /app/resource/getSectionResource, getSectionPractice   a section's courseware and
 *                                        practices ("sectionResources", "sectionPractices"; section
 *                                        "0": all of them), which the teacher's downloads fetch
 * State (seed.json): "teachings" (personId, subjectId, subjectName, classIds), "studentGroups"
 * (classId, groupId, personIds), "sectionResources",
 * "sectionPractices"; posted: "classrooms" (a class's paired classroom) and "classRecords" (begun
 * classes, open until classOver; a record's uploaded "captions" [from ms, to ms, text], as
 * ClassReportModule's "reviewVideos" hold theirs).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import stubs.classroom.ClassroomPc;

public class ClassroomModule {

    static final String PREFIX = "/classin";
    static final String CODE_TOKEN_INVALID = "-4";
    static final String CODE_NO_CLASS = "400601";

    /** Class record ids are numbers (classOver answers one as a long). */
    private long nextRecordId = 70001;
    private final Store store;

    public ClassroomModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        server.route("GET", PREFIX + "/app/resource/getTeacherInfo", this::teacherInfo);
        server.route("POST", PREFIX + "/app/resource/sweepCodeClass", this::sweepCodeClass);
        server.route("POST", PREFIX + "/app/resource/classBegin", this::classBegin);
        server.route("POST", PREFIX + "/app/resource/classOver", this::classOver);
        server.route("POST", PREFIX + "/app/resource/uploadCaption", this::uploadCaption);
        server.route("GET", PREFIX + "/app/resource/class/students", this::students);
        server.route("POST", PREFIX + "/app/resource/groupStudentInfo", this::groups);
        server.route("GET", PREFIX + "/app/resource/getClassWifi", this::classWifi);
        server.route("GET", PREFIX + "/app/resource/getSectionResource", c -> section(c, "sectionResources", "resources"));
        server.route("GET", PREFIX + "/app/resource/getSectionPractice", c -> section(c, "sectionPractices", "practices"));
    }

    private void section(Call c, String kind, String field) throws IOException {
        if (me(c) == null) {
            return;
        }
        String sectionId = c.query("sectionId");
        JsonArray list = new JsonArray();
        for (JsonObject item : store.all(kind)) {
            if ("0".equals(sectionId) || Store.str(item, "sectionId").equals(sectionId)) {
                list.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add(field, list);
        c.ok(body);
    }

    private JsonObject me(Call c) throws IOException {
        JsonObject person = store.sessionPerson(c.token());
        if (person == null) {
            c.fail(CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
        }
        return person;
    }

    private void teacherInfo(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject t : store.all("teachings")) {
            if (!Store.str(me, "personId").equals(Store.str(t, "personId"))) {
                continue;
            }
            JsonArray classes = new JsonArray();
            for (JsonElement id : t.getAsJsonArray("classIds")) {
                JsonObject cls = store.find("classes", "classId", id.getAsString());
                if (cls != null) {
                    JsonObject d = new JsonObject();
                    d.addProperty("classId", Store.str(cls, "classId"));
                    d.addProperty("className", Store.str(cls, "className"));
                    d.addProperty("gradeId", Store.str(cls, "gradeId"));
                    d.addProperty("gradeName", Store.str(cls, "gradeName"));
                    classes.add(d);
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("subjectId", Store.str(t, "subjectId"));
            s.addProperty("subjectName", Store.str(t, "subjectName"));
            s.add("classes", classes);
            subjects.add(s);
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", Store.str(me, "personId"));
        body.addProperty("userId", Store.str(me, "userId"));
        body.addProperty("corpId", Store.str(me, "corpId"));
        body.addProperty("name", Store.str(me, "personName"));
        body.addProperty("code", Store.str(me, "personCode"));
        body.add("subjectList", subjects);
        body.add("graMaterialList", ClassroomResourceModule.graMaterials(store, Store.str(me, "personId")));
        c.ok(body);
    }

    /** The classroom a teacher paired with for a class: kept per class, the latest wins. */
    private void sweepCodeClass(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        synchronized (store) {
            JsonArray rooms = store.list("classrooms");
            for (int i = rooms.size() - 1; i >= 0; i--) {
                if (Store.str(req, "classId").equals(Store.str(rooms.get(i).getAsJsonObject(), "classId"))) {
                    rooms.remove(i);
                }
            }
            JsonObject room = req.deepCopy();
            room.addProperty("teacherId", Store.str(me, "personId"));
            room.addProperty("teacherName", Store.str(me, "personName"));
            rooms.add(room);
        }
        c.ok(new JsonObject());
    }

    /** Opens a class record; a class still open for the same class or teacher is closed first. */
    private void classBegin(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        String teacherId = Store.str(me, "personId");
        JsonObject record = new JsonObject();
        synchronized (store) {
            for (JsonObject r : store.all("classRecords")) {
                if (Store.bool(r, "open") && (Store.str(req, "classId").equals(Store.str(r, "classId"))
                        || teacherId.equals(Store.str(r, "teacherId")))) {
                    r.addProperty("open", false);
                }
            }
            record.addProperty("classRecordId", String.valueOf(nextRecordId++));
            record.addProperty("classId", Store.str(req, "classId"));
            record.addProperty("gradeId", Store.str(req, "gradeId"));
            record.addProperty("subjectId", Store.str(req, "subjectId"));
            record.addProperty("subjectName", Store.str(req, "subjectName"));
            record.addProperty("teacherId", teacherId);
            record.addProperty("teacherName", Store.str(me, "personName"));
            record.addProperty("beginTime", System.currentTimeMillis());
            record.addProperty("open", true);
            store.list("classRecords").add(record);
        }
        JsonObject body = new JsonObject();
        body.addProperty("classRecordId", Store.str(record, "classRecordId"));
        c.ok(body);
    }

    /** The signed-in teacher's class record that this request field names; null once the call has failed. */
    private JsonObject teachersRecord(Call c, String field) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return null;
        }
        JsonObject record = store.find("classRecords", "classRecordId", Store.str(c.json(), field));
        if (record == null || !Store.str(me, "personId").equals(Store.str(record, "teacherId"))) {
            c.fail(CODE_NO_CLASS, "No such class");
            return null;
        }
        return record;
    }

    private void classOver(Call c) throws IOException {
        JsonObject record = teachersRecord(c, "id");
        if (record == null) {
            return;
        }
        synchronized (store) {
            record.addProperty("open", false);
            record.addProperty("endTime", System.currentTimeMillis());
        }
        JsonObject body = new JsonObject();
        body.addProperty("classRecordId", Long.parseLong(Store.str(record, "classRecordId")));
        c.ok(body);
    }

    /** Adds what was recognised since the last upload to the captions of the teacher's class record. */
    private void uploadCaption(Call c) throws IOException {
        JsonObject record = teachersRecord(c, "classRecodeId");
        if (record == null) {
            return;
        }
        JsonArray said = JsonParser.parseString(Store.str(c.json(), "videoCaption")).getAsJsonArray();
        synchronized (store) {
            if (!record.has("captions")) {
                record.add("captions", new JsonArray());
            }
            for (JsonElement e : said) {
                JsonObject text = e.getAsJsonObject();
                JsonArray line = new JsonArray();
                line.add(text.get("bg").getAsLong());
                line.add(text.get("ed").getAsLong());
                line.add(Store.str(text, "result"));
                record.getAsJsonArray("captions").add(line);
            }
        }
        c.ok(new JsonObject());
    }

    private void students(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        String classId = c.query("classId");
        JsonArray list = new JsonArray();
        for (JsonObject p : store.all("persons")) {
            if (Store.integer(p, "identity", -1) == 1 && p.has("classIds")
                    && p.getAsJsonArray("classIds").toString().contains("\"" + classId + "\"")) {
                JsonObject s = new JsonObject();
                s.addProperty("personId", Store.str(p, "personId"));
                s.addProperty("personName", Store.str(p, "personName"));
                s.addProperty("photo", Store.str(p, "photo"));
                list.add(s);
            }
        }
        JsonObject body = new JsonObject();
        body.add("studentList", list);
        c.ok(body);
    }

    private void groups(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        String classId = Store.str(c.json(), "classId");
        JsonArray list = new JsonArray();
        for (JsonObject g : store.all("studentGroups")) {
            if (!classId.equals(Store.str(g, "classId"))) {
                continue;
            }
            JsonArray students = new JsonArray();
            for (JsonElement id : g.getAsJsonArray("personIds")) {
                JsonObject p = store.find("persons", "personId", id.getAsString());
                if (p != null) {
                    JsonObject s = new JsonObject();
                    s.addProperty("personId", Store.str(p, "personId"));
                    s.addProperty("personName", Store.str(p, "personName"));
                    s.addProperty("photo", Store.str(p, "photo"));
                    students.add(s);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", Store.str(g, "groupId"));
            group.add("studentInfoList", students);
            list.add(group);
        }
        c.ok(list);
    }

    /** The classroom of the open class of the student's class, or an empty answer (no class on). */
    private void classWifi(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String classId = c.query("classId");
        JsonObject body = new JsonObject();
        JsonObject room = store.find("classrooms", "classId", classId);
        for (JsonObject r : store.all("classRecords")) {
            if (room != null && Store.bool(r, "open") && classId.equals(Store.str(r, "classId"))) {
                body.addProperty("ip", Store.str(room, "ip"));
                body.addProperty("port", Store.integer(room, "port", ClassroomPc.BROKER_PORT));
                body.addProperty("ssid", Store.str(room, "ssid"));
                body.addProperty("pswd", Store.str(room, "pswd"));
                body.addProperty("classId", Long.parseLong(classId));
                body.addProperty("teacherId", Store.str(r, "teacherId"));
                body.addProperty("teacherName", Store.str(r, "teacherName"));
                body.addProperty("subjectName", Store.str(r, "subjectName"));
            }
        }
        c.ok(body);
    }
}
