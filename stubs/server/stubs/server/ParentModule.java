/*
 * Part of the backend stand-in (see BackendServer): the parent host HOST_PARENT ("/pschool") and
 * the guardian calls of the user centre ("/user/app/usercenter/guardian/...") as the parent part
 * (parent/**) calls them: the class forum (teachers' expressions, flowers, questions and replies),
 * the child's after-class homework (list, months, answer card, submit, report, analysis, reminders),
 * the child's previews (cards, tasks), the daily sign-in ranking, the children (bind, switch,
 * unbind, cards and their edits, avatar), the parent's profile, feedback and questionnaire.
 *
 * State (seed.json): "parentHomeworks" (a homework of a class: subject, name, dayOffset and
 * deadlineHours relative to today, its questions with their right answers),
 * "parentHomeworkSubmits" (a student's answers, marked or waiting for the teacher),
 * "parentExpresses" (a teacher's expression to a class), "parentExpressFlowers",
 * "parentExpressConfuses" (parents' questions and the replies), "parentClocks" (a parent's
 * sign-in of a day), "parentChildCards" (what a parent entered on a child's card), "parentSurveys";
 * the previews are the preclass service's ("previews", "previewProgress"); seed times may be given
 * as ...MinutesAgo / ...DaysAgo. Everything else is computed from these and the request: a
 * submitted answer card changes the homework's status, the class's progress and the report; a
 * bound child shows in the children and the cards; a sign-in moves the ranking.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ParentModule {

    static final String PREFIX = "/pschool";
    static final String USER = "/user";

    static final String CODE_TOKEN_INVALID = "-4";
    static final String CODE_BAD_REQUEST = "600000400";
    static final String CODE_NOT_FOUND = "600000404";
    /** Submit: the homework was submitted already (AnswerCardPresenter.CODE_COMMITED). */
    static final String CODE_COMMITED = "700000006";
    static final String CODE_NO_REPORT = "700000010";
    /** BindChild's result codes. */
    static final String CODE_BOUND_BY_SELF = "2";
    static final String CODE_BOUND_BY_OTHER = "300001036";
    static final String CODE_CHILD_NOT_EXISTED = "300001037";

    /** HomeWorkBean.HomeworkTab states. */
    static final int HOMEWORK_NEW = 1;
    static final int HOMEWORK_WAIT_APPROVAL = 2;
    static final int HOMEWORK_APPROVED = 3;
    static final int HOMEWORK_TO_MAKE_UP = 4;

    /** PreviewCards' status filter. */
    static final int PREVIEW_ALL = 0;
    static final int PREVIEW_NORMAL = 1;
    static final int PREVIEW_OVERDUE = 2;
    static final String ALL_SUBJECTS = "999";

    static final long MINUTE = 60 * 1000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;

    private static final String[] RELATIONS = {"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "其他"};

    private final Store store;
    /** The preclass service: a preview's day, deadline and a student's progress are its. */
    private final PreclassModule preclass;
    /** Uploaded files: name -> content type and bytes, served at /pschool/files?name=. */
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);

    public ParentModule(Store store) {
        this.store = store;
        this.preclass = new PreclassModule(store);
        resolveSeedTimes();
    }

    public void register(BackendServer server) {
        // The map geocoder (an outside server) has its stand-in beside the backend.
        try {
            stubs.geocoder.GeocoderServer.ensure();
        } catch (Exception e) {
            System.out.println("[geocoder] not started: " + e);
        }
        // forum
        server.route("GET", PREFIX + "/app/parent/parentExpressList", this::expressList);
        server.route("GET", PREFIX + "/visitor/parent/parentExpressList", c -> expressList(c, null));
        server.route("GET", PREFIX + "/app/parent/parentExpressDetail", this::expressDetail);
        server.route("POST", PREFIX + "/app/parent/sendFlower", this::sendFlower);
        server.route("GET", PREFIX + "/app/confuse/plist", this::confuseList);
        server.route("POST", PREFIX + "/app/confuse/new", this::confuseNew);
        server.route("POST", PREFIX + "/app/confuse/delete", this::confuseDelete);
        // the expressions' pictures as the seed names them (/files/<name>, kept in stubs/server/files)
        ClassroomResourceModule.serveFiles(server, "/files/");
        // homework
        server.route("GET", PREFIX + "/app/homework/cardsV3", this::homeworkList);
        server.route("GET", PREFIX + "/app/common/monthOfYear", this::homeworkMonths);
        server.route("GET", PREFIX + "/app/preview/getSubjectList", this::subjects);
        server.route("POST", PREFIX + "/app/common/supervise", this::supervise);
        server.route("GET", PREFIX + "/app/homework/homework", this::homework);
        server.route("POST", PREFIX + "/app/common/fileUpload", this::fileUpload);
        server.route("POST", PREFIX + "/app/homework/submit", this::submit);
        server.route("GET", PREFIX + "/app/homework/closeScantron", this::closeScantron);
        server.route("GET", PREFIX + "/app/homework/downloadById", this::download);
        server.route("GET", PREFIX + "/app/report/report", this::report);
        server.route("GET", PREFIX + "/app/report/analysis", this::analysis);
        // previews
        server.route("GET", PREFIX + "/app/preview/cardsV3", this::previewCards);
        server.route("GET", PREFIX + "/app/preview/card", this::previewCard);
        server.route("GET", PREFIX + "/app/preview/card/tasks", this::previewTasks);
        // sign-in
        server.route("GET", PREFIX + "/app/parent/clockInitQuery", this::clockQuery);
        server.route("POST", PREFIX + "/app/parent/clockOperat", this::clockOperate);
        // children
        server.route("POST", USER + "/app/usercenter/guardian/v2/bindChild", this::bindChild);
        server.route("POST", USER + "/app/usercenter/guardian/v2/switchChild", this::switchChild);
        server.route("POST", USER + "/app/usercenter/guardian/v2/unbindChild", this::unbindChild);
        server.route("GET", PREFIX + "/app/parent/childCardQuery", this::childCards);
        server.route("GET", PREFIX + "/app/parent/childInformationQuery", this::childCard);
        server.route("POST", PREFIX + "/app/parent/childInformationEdit", this::childCardEdit);
        server.route("POST", PREFIX + "/app/parent/uploadPhoto", this::childPhoto);
        // me
        server.route("POST", USER + "/app/usercenter/guardian/updateUserBaseInfo", this::updateProfile);
        server.route("POST", PREFIX + "/app/parent/feedbackWordImageSave", this::feedback);
        server.route("GET", PREFIX + "/app/parent/surveyQuery", this::survey);
        server.route("GET", PREFIX + "/files", this::file);
        // the bundled H5 pages (assets/h5/class/afterclass_household.html, AIReport/studentAIReport.html)
        server.route("GET", PREFIX + "/app/parent/h5/home", this::h5Home);
        server.route("GET", PREFIX + "/app/parent/h5/homework", this::h5Homework);
        server.route("GET", PREFIX + "/app/parent/h5/weekReport", this::h5WeekReport);
        server.route("GET", PREFIX + "/app/parent/h5/lostScore", this::h5LostScore);
        server.route("GET", PREFIX + "/app/parent/h5/wrongList", this::h5WrongList);
        server.route("GET", PREFIX + "/app/parent/h5/wrongBook", this::h5WrongBook);
    }

    // =====================================================================================
    // class forum

    // ParentExpressList: page (from 1), pageSize -> the expressions to the classes of the
    // parent's children, newest first, one entry a child.
    void expressList(Call c) throws IOException {
        JsonObject me = me(c);
        if (me != null) {
            expressList(c, me);
        }
    }

    // The visitor's list (me null: nobody signed in, no child): every class's expressions as
    // samples, with every question counted and no parent's flowers or new replies.
    private void expressList(Call c, JsonObject me) throws IOException {
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonObject e : me == null ? store.all("parentExpresses") : new ArrayList<JsonObject>()) {
            all.add(new JsonObject[]{e, null});
        }
        for (JsonObject child : me == null ? new ArrayList<JsonObject>() : children(me)) {
            for (JsonObject e : store.all("parentExpresses")) {
                if (classIds(child).contains(Store.str(e, "classId"))) {
                    all.add(new JsonObject[]{e, child});
                }
            }
        }
        all.sort(Comparator.comparingLong((JsonObject[] p) -> time(p[0], "createdTime")).reversed());
        int page = Math.max(1, c.queryInt("page", 1));
        int size = Math.max(1, c.queryInt("pageSize", 10));
        JsonArray list = new JsonArray();
        for (JsonObject[] pair : page(all, page, size)) {
            JsonObject e = pair[0];
            JsonObject child = pair[1];
            if (Store.bool(e, "withdraw")) {
                continue;
            }
            JsonObject teacher = store.person(Store.str(e, "teacherId"));
            JsonObject clazz = store.find("classes", "classId", Store.str(e, "classId"));
            JsonObject item = new JsonObject();
            JsonObject photo = new JsonObject();
            photo.addProperty("mediumPhoto", Store.str(teacher, "mediumPhoto"));
            item.add("teacherImagesVO", photo);
            item.addProperty("teacherName", Store.str(teacher, "personName"));
            item.addProperty("gradeName", Store.str(clazz, "gradeName"));
            item.addProperty("className", Store.str(clazz, "className"));
            item.addProperty("content", Store.str(e, "content"));
            item.add("expressImageVOList", images(e));
            item.addProperty("createdDateStr", format(time(e, "createdTime"), "MM-dd HH:mm"));
            item.addProperty("confusedNum", String.valueOf(confuses(e, Store.str(child, "personId")).size()));
            item.addProperty("isUpdateDialog", me != null && hasNewReply(e, me, child) ? "1" : "0");
            item.addProperty("flowerNum", flowers(e).size());
            item.addProperty("isSendFlower", me != null && flowers(e).contains(Store.str(me, "personId")) ? "1" : "0");
            item.addProperty("expressId", Store.str(e, "expressId"));
            item.addProperty("classId", Store.str(e, "classId"));
            item.addProperty("studentId", Store.str(child, "personId"));
            item.addProperty("teacherId", Store.str(e, "teacherId"));
            item.addProperty("parentNoticeId", me == null ? null : noticeId(e, me));
            item.addProperty("isAllowAsk", Store.bool(e, "allowAsk") ? "1" : "0");
            list.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.add("list", list);
        pageInfo.addProperty("pageNum", page);
        pageInfo.addProperty("total", all.size());
        JsonObject body = new JsonObject();
        body.add("parentExpressVoPageInfo", pageInfo);
        c.ok(body);
    }

    // ParentExpressDetail: expressId, studentId, classId -> the expression with its flowers and
    // questions; reading it marks the teacher's replies as seen.
    void expressDetail(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject e = store.find("parentExpresses", "expressId", c.query("expressId"));
        if (e == null) {
            c.fail(CODE_NOT_FOUND, "表达不存在");
            return;
        }
        JsonObject teacher = store.person(Store.str(e, "teacherId"));
        JsonObject clazz = store.find("classes", "classId", Store.str(e, "classId"));
        String studentId = c.query("studentId");
        JsonObject body = new JsonObject();
        for (String field : new String[]{"photo", "bigPhoto", "mediumPhoto", "smallPhoto"}) {
            body.addProperty(field, Store.str(teacher, field));
        }
        body.addProperty("className", Store.str(clazz, "className"));
        body.addProperty("gradeName", Store.str(clazz, "gradeName"));
        body.addProperty("content", Store.str(e, "content"));
        body.addProperty("createdDate", format(time(e, "createdTime"), "yyyy-MM-dd HH:mm:ss"));
        body.addProperty("createdDateFormat", format(time(e, "createdTime"), "MM-dd HH:mm"));
        body.addProperty("flowerNum", flowers(e).size());
        body.addProperty("teacherName", Store.str(teacher, "personName"));
        body.addProperty("expressId", Store.str(e, "expressId"));
        body.addProperty("patriarchNoticeId", noticeId(e, me));
        body.addProperty("teacherId", Store.str(e, "teacherId"));
        body.addProperty("teacherNoticeId", Store.str(e, "expressId"));
        body.add("expressImageVOList", images(e));
        body.addProperty("isSendFlower", flowers(e).contains(Store.str(me, "personId")) ? "1" : "0");
        body.addProperty("confuseCount", confuses(e, studentId).size());
        body.addProperty("isAllowAsk", Store.bool(e, "allowAsk") ? "1" : "0");
        body.addProperty("isWithdraw", Store.bool(e, "withdraw") ? "1" : "0");
        synchronized (store) {
            JsonObject seen = seen(e, me);
            seen.addProperty("seenTime", System.currentTimeMillis());
        }
        c.ok(body);
    }

    // SendFlower: patriarchNoticeId (the expression and the parent) -> one flower a parent.
    void sendFlower(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String notice = Store.str(c.json(), "patriarchNoticeId");
        String expressId = notice == null ? null : notice.split("_")[0];
        JsonObject e = store.find("parentExpresses", "expressId", expressId);
        if (e == null) {
            c.fail(CODE_NOT_FOUND, "表达不存在");
            return;
        }
        synchronized (store) {
            if (!flowers(e).contains(Store.str(me, "personId"))) {
                JsonObject flower = new JsonObject();
                flower.addProperty("expressId", expressId);
                flower.addProperty("parentId", Store.str(me, "personId"));
                store.list("parentExpressFlowers").add(flower);
            }
        }
        c.ok(new JsonObject());
    }

    // QueryExpressComment: expressId, studentId -> {confuses}: the questions and replies about the
    // child on that expression, oldest first.
    void confuseList(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject e = store.find("parentExpresses", "expressId", c.query("expressId"));
        JsonArray list = new JsonArray();
        if (e != null) {
            for (JsonObject q : confuses(e, c.query("studentId"))) {
                list.add(comment(q));
            }
        }
        JsonObject body = new JsonObject();
        body.add("confuses", list);
        c.ok(body);
    }

    // SendExpressComment: a parent's question (sendType 1) or reply (3) on an expression.
    void confuseNew(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject e = store.find("parentExpresses", "expressId", Store.str(req, "expressId"));
        String content = Store.str(req, "content");
        if (e == null || content == null || content.trim().isEmpty()) {
            c.fail(CODE_BAD_REQUEST, "内容不能为空");
            return;
        }
        if (!Store.bool(e, "allowAsk")) {
            c.fail(CODE_BAD_REQUEST, "该表达不允许提问");
            return;
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", String.valueOf(ids.incrementAndGet()));
        q.addProperty("expressId", Store.str(e, "expressId"));
        q.addProperty("studentId", Store.str(req, "studentId"));
        q.addProperty("senderId", Store.str(me, "personId"));
        q.addProperty("sendType", Store.integer(req, "sendType", 1));
        q.addProperty("receiverId", Store.str(req, "receiverId"));
        q.addProperty("dialogParentId", Store.str(req, "dialogParentId"));
        q.addProperty("content", content.trim());
        q.addProperty("time", System.currentTimeMillis());
        store.list("parentExpressConfuses").add(q);
        c.ok("success");
    }

    // DeleteExpressComment: confuseId -> removed, when the caller sent it.
    void confuseDelete(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String id = Store.str(c.json(), "confuseId");
        synchronized (store) {
            JsonArray list = store.list("parentExpressConfuses");
            for (int i = 0; i < list.size(); i++) {
                JsonObject q = list.get(i).getAsJsonObject();
                if (Store.str(q, "id").equals(id)) {
                    if (!Store.str(me, "personId").equals(Store.str(q, "senderId"))) {
                        c.fail(CODE_BAD_REQUEST, "只能删除自己的提问");
                        return;
                    }
                    list.remove(i);
                    c.ok("success");
                    return;
                }
            }
        }
        c.fail(CODE_NOT_FOUND, "提问不存在");
    }

    private List<JsonObject> confuses(JsonObject e, String studentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : store.all("parentExpressConfuses")) {
            if (Store.str(e, "expressId").equals(Store.str(q, "expressId"))
                    && (studentId == null || studentId.equals(Store.str(q, "studentId")))) {
                out.add(q);
            }
        }
        out.sort(Comparator.comparingLong(q -> time(q, "time")));
        return out;
    }

    private JsonObject comment(JsonObject q) {
        JsonObject sender = store.person(Store.str(q, "senderId"));
        JsonObject receiver = store.person(Store.str(q, "receiverId"));
        JsonObject student = store.person(Store.str(q, "studentId"));
        JsonObject e = store.find("parentExpresses", "expressId", Store.str(q, "expressId"));
        JsonObject out = new JsonObject();
        out.addProperty("id", number(Store.str(q, "id")));
        out.addProperty("expressId", number(Store.str(q, "expressId")));
        out.addProperty("classId", number(Store.str(e, "classId")));
        out.addProperty("studentId", number(Store.str(q, "studentId")));
        out.addProperty("studentName", Store.str(student, "personName"));
        out.addProperty("content", Store.str(q, "content"));
        out.addProperty("dialogParentId", number(Store.str(q, "dialogParentId")));
        out.addProperty("sendType", Store.integer(q, "sendType", 1));
        out.addProperty("senderId", number(Store.str(q, "senderId")));
        out.addProperty("senderName", Store.integer(sender, "identity", 0) == 2 ? null : Store.str(sender, "personName"));
        out.addProperty("senderImage", Store.str(sender, "mediumPhoto"));
        int senderRelation = relation(sender, Store.str(q, "studentId"));
        out.addProperty("senderRelationType", senderRelation);
        out.addProperty("senderRelationName", relationName(senderRelation));
        out.addProperty("receiverId", number(Store.str(q, "receiverId")));
        out.addProperty("receiverName", Store.integer(receiver, "identity", 0) == 2 ? null : Store.str(receiver, "personName"));
        int receiverRelation = relation(receiver, Store.str(q, "studentId"));
        out.addProperty("receiverRelationType", receiverRelation);
        out.addProperty("receiverRelationName", relationName(receiverRelation));
        out.addProperty("timeStamp", time(q, "time"));
        out.addProperty("formatedTime", format(time(q, "time"), "MM-dd HH:mm"));
        return out;
    }

    private boolean hasNewReply(JsonObject e, JsonObject me, JsonObject child) {
        long seen = time(seen(e, me), "seenTime");
        for (JsonObject q : confuses(e, Store.str(child, "personId"))) {
            if (Store.str(me, "personId").equals(Store.str(q, "receiverId")) && time(q, "time") > seen) {
                return true;
            }
        }
        return false;
    }

    private JsonObject seen(JsonObject e, JsonObject me) {
        synchronized (store) {
            for (JsonObject s : store.all("parentExpressViews")) {
                if (Store.str(e, "expressId").equals(Store.str(s, "expressId"))
                        && Store.str(me, "personId").equals(Store.str(s, "parentId"))) {
                    return s;
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("expressId", Store.str(e, "expressId"));
            s.addProperty("parentId", Store.str(me, "personId"));
            store.list("parentExpressViews").add(s);
            return s;
        }
    }

    private List<String> flowers(JsonObject e) {
        List<String> out = new ArrayList<>();
        for (JsonObject f : store.all("parentExpressFlowers")) {
            if (Store.str(e, "expressId").equals(Store.str(f, "expressId"))) {
                out.add(Store.str(f, "parentId"));
            }
        }
        return out;
    }

    private static String noticeId(JsonObject e, JsonObject me) {
        return Store.str(e, "expressId") + "_" + Store.str(me, "personId");
    }

    private static JsonArray images(JsonObject e) {
        return e.has("images") ? e.getAsJsonArray("images").deepCopy() : new JsonArray();
    }

    // =====================================================================================
    // after-class homework

    // GetHomeworkList: status ("0" all, else 1..4), subjectId ("999"/"0" all), startTime,
    // endTime (the days published in), childId -> HomeWorkBean, newest first.
    void homeworkList(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        long start = startOfDay(longQuery(c, "startTime", 0));
        long end = startOfDay(longQuery(c, "endTime", System.currentTimeMillis())) + DAY;
        int status = c.queryInt("status", 0);
        String subject = c.query("subjectId");
        List<JsonObject> received = new ArrayList<>();
        for (JsonObject h : homeworksOf(child)) {
            long published = published(h);
            if (published >= start && published < end && subjectMatches(h, subject)) {
                received.add(h);
            }
        }
        received.sort(Comparator.comparingLong(ParentModule::published).reversed());
        JsonArray tabs = new JsonArray();
        int completed = 0;
        for (JsonObject h : received) {
            int state = homeworkStatus(h, child);
            if (state == HOMEWORK_WAIT_APPROVAL || state == HOMEWORK_APPROVED) {
                completed++;
            }
            if (status == 0 || status == state) {
                tabs.add(homeworkTab(h, child));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("homeworkReceivedCount", received.size());
        body.addProperty("homeworkCompletedCount", completed);
        body.add("homeworkTabs", tabs);
        c.ok(body);
    }

    // GetHomeWorkMonth: status, subjectId, childId, startTime, endTime -> {dataMonths}: each month
    // of the range, oldest first, flag 1 when it has homework that passes the filters.
    void homeworkMonths(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        int status = c.queryInt("status", 0);
        String subject = c.query("subjectId");
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(longQuery(c, "startTime", System.currentTimeMillis()));
        month.set(Calendar.DAY_OF_MONTH, 1);
        long end = longQuery(c, "endTime", System.currentTimeMillis());
        JsonArray months = new JsonArray();
        while (month.getTimeInMillis() <= end) {
            long from = startOfDay(month.getTimeInMillis());
            Calendar next = (Calendar) month.clone();
            next.add(Calendar.MONTH, 1);
            long to = startOfDay(next.getTimeInMillis());
            int flag = 0;
            for (JsonObject h : homeworksOf(child)) {
                long published = published(h);
                if (published >= from && published < to && subjectMatches(h, subject)
                        && (status == 0 || status == homeworkStatus(h, child))) {
                    flag = 1;
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("flag", flag);
            m.addProperty("month", month.getTimeInMillis());
            months.add(m);
            month = next;
        }
        JsonObject body = new JsonObject();
        body.add("dataMonths", months);
        c.ok(body);
    }

    // GetSubjectList: childId, type (1 homework, 0 preview) -> the subjects the child has.
    void subjects(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        Map<String, String> subjects = new LinkedHashMap<>();
        List<JsonObject> tasks = c.queryInt("type", 1) == 1 ? homeworksOf(child) : previewsOf(child);
        for (JsonObject t : tasks) {
            subjects.put(Store.str(t, "subjectId"), Store.str(t, "subjectName"));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> s : subjects.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("subjectId", s.getKey());
            o.addProperty("subjectName", s.getValue());
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("subjectRespList", list);
        c.ok(body);
    }

    // Supervise ("remind"): bizId (a homework or a preview), childId, type (3 homework, 2 preview)
    // -> "success" and the child is reminded, or "submitted" when the child has done it.
    void supervise(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject child = childOf(c, me, Store.str(req, "childId"));
        if (child == null) {
            return;
        }
        String bizId = Store.str(req, "bizId");
        boolean done;
        JsonObject h = store.find("parentHomeworks", "homeworkId", bizId);
        if (h != null) {
            done = submitOf(h, Store.str(child, "personId")) != null;
        } else {
            JsonObject p = store.find("previews", "previewId", bizId);
            if (p == null) {
                c.fail(CODE_NOT_FOUND, "任务不存在");
                return;
            }
            done = preclass.previewFinishTime(child, p) > 0;
        }
        JsonObject body = new JsonObject();
        if (done) {
            body.addProperty("result", "submitted");
            okWithMessage(c, "孩子已经完成了", body);
            return;
        }
        JsonObject reminder = new JsonObject();
        reminder.addProperty("bizId", bizId);
        reminder.addProperty("childId", Store.str(child, "personId"));
        reminder.addProperty("parentId", Store.str(me, "personId"));
        reminder.addProperty("type", Store.integer(req, "type", 3));
        reminder.addProperty("time", System.currentTimeMillis());
        store.list("parentReminders").add(reminder);
        body.addProperty("result", "success");
        c.ok(body);
    }

    // Homework: homeworkId, childId -> HomeworkEntity, the questions in their order.
    void homework(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        JsonObject h = homeworkOf(child, c.query("homeworkId"));
        if (h == null) {
            c.fail(CODE_NOT_FOUND, "作业不存在");
            return;
        }
        JsonArray resps = new JsonArray();
        int sort = 1;
        for (JsonObject q : items(h, "questions")) {
            JsonObject resp = new JsonObject();
            resp.addProperty("homeworkDetailId", number(Store.str(q, "id")));
            resp.addProperty("homeworkName", Store.str(h, "homeworkName"));
            resp.addProperty("homeworkSubmitId", 0);
            resp.addProperty("sortNo", String.valueOf(sort++));
            resp.add("question", question(q, null));
            resps.add(resp);
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", Store.str(h, "homeworkName"));
        body.add("homeworkQuestionResps", resps);
        c.ok(body);
    }

    private JsonObject question(JsonObject q, String parentId) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.str(q, "id"));
        out.addProperty("parentId", parentId);
        out.addProperty("typeId", Store.str(q, "typeId"));
        out.addProperty("isObjective", Store.integer(q, "isObjective", 0));
        out.addProperty("content", Store.str(q, "content"));
        out.addProperty("customTypeName", Store.str(q, "customTypeName"));
        out.addProperty("customTypeId", Store.str(q, "typeId"));
        out.addProperty("serialNum", Store.str(q, "id"));
        JsonArray options = new JsonArray();
        for (JsonObject o : items(q, "options")) {
            JsonObject option = new JsonObject();
            option.addProperty("content", Store.str(o, "content"));
            option.addProperty("is_correct", Store.bool(o, "is_correct"));
            options.add(option);
        }
        out.add("options", options);
        JsonArray children = new JsonArray();
        for (JsonObject sub : items(q, "children")) {
            children.add(question(sub, Store.str(q, "id")));
        }
        out.add("children", children);
        return out;
    }

    // ImageUpload: multipart "file" -> {answerPath, key, accessUrl} of the kept picture.
    void fileUpload(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        List<PortalModule.Part> parts = PortalModule.Multipart.files(c);
        if (parts.isEmpty()) {
            c.fail(CODE_BAD_REQUEST, "没有文件");
            return;
        }
        String name = keep(parts.get(0));
        JsonObject body = new JsonObject();
        body.addProperty("answerPath", "/files/" + name);
        body.addProperty("key", name);
        body.addProperty("accessUrl", url(c, name));
        c.ok(body);
    }

    // Submit: {homeworkSubmitReq: {homeworkId, isOverdue, answers}, childId} -> the child's
    // answers; objective questions are marked at once, so a card without subjective ones is
    // marked (status 3), otherwise it waits for the teacher (status 2).
    void submit(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject child = childOf(c, me, Store.str(req, "childId"));
        if (child == null) {
            return;
        }
        JsonObject submitReq = req.has("homeworkSubmitReq") && req.get("homeworkSubmitReq").isJsonObject()
                ? req.getAsJsonObject("homeworkSubmitReq") : new JsonObject();
        JsonObject h = homeworkOf(child, Store.str(submitReq, "homeworkId"));
        if (h == null) {
            c.fail(CODE_NOT_FOUND, "作业不存在");
            return;
        }
        synchronized (store) {
            if (submitOf(h, Store.str(child, "personId")) != null) {
                c.fail(CODE_COMMITED, "作业已经提交过了");
                return;
            }
            JsonObject s = new JsonObject();
            s.addProperty("homeworkId", Store.str(h, "homeworkId"));
            s.addProperty("studentId", Store.str(child, "personId"));
            s.addProperty("submitTime", System.currentTimeMillis());
            s.addProperty("submittedBy", Store.str(me, "personId"));
            JsonObject answers = new JsonObject();
            if (submitReq.has("answers") && submitReq.get("answers").isJsonArray()) {
                for (JsonElement e : submitReq.getAsJsonArray("answers")) {
                    JsonObject a = e.getAsJsonObject();
                    answers.add(Store.str(a, "questionId"), a.has("answer") && a.get("answer").isJsonArray()
                            ? a.getAsJsonArray("answer") : new JsonArray());
                }
            }
            s.add("answers", answers);
            s.addProperty("marked", !hasSubjective(h));
            store.list("parentHomeworkSubmits").add(s);
        }
        c.ok(new JsonObject());
    }

    // CloseScantron: homeworkId, childId -> the card closed unsubmitted (its answers stay on the
    // phone).
    void closeScantron(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        c.ok(new JsonObject());
    }

    // downloadById: id, type (1 the homework, 2 with its answers), personId -> the homework as a
    // text document.
    void download(Call c) throws IOException {
        JsonObject h = store.find("parentHomeworks", "homeworkId", c.query("id"));
        if (h == null) {
            c.status(404, "no such homework");
            return;
        }
        boolean withAnswers = c.queryInt("type", 1) == 2;
        StringBuilder doc = new StringBuilder(Store.str(h, "homeworkName")).append("\n\n");
        int n = 1;
        for (JsonObject q : items(h, "questions")) {
            doc.append(n++).append(". ").append(String.valueOf(Store.str(q, "content")).replace("quizPutTag", "____")).append('\n');
            char letter = 'A';
            for (JsonObject o : items(q, "options")) {
                doc.append("   ").append(letter++).append(". ").append(Store.str(o, "content")).append('\n');
            }
            if (withAnswers) {
                doc.append("   答案：").append(String.join("、", rightAnswerTexts(q))).append('\n');
            }
        }
        c.responseHeader("Content-Disposition", "attachment; filename=\"" + Store.str(h, "homeworkId") + ".docx\"");
        // The bytes are plain UTF-8 text sent under the Word (.docx) content type and file name,
        // while a real .docx is a ZIP package of XML parts, so a Word reader may not open this
        // download.
        c.send(200, "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                doc.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // Report: homeworkId, childId -> the child's level, correct rate and rank, the class's level
    // spread; there is none before the child has submitted.
    void report(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        JsonObject h = homeworkOf(child, c.query("homeworkId"));
        JsonObject mine = h == null ? null : submitOf(h, Store.str(child, "personId"));
        if (mine == null) {
            c.fail(CODE_NO_REPORT, "报告还没有生成");
            return;
        }
        List<JsonObject> submits = submitsOf(h);
        int total = items(h, "questions").size();
        int correct = correctCount(h, mine);
        JsonObject body = new JsonObject();
        int[] levels = new int[4];
        for (JsonObject s : submits) {
            levels[levelIndex(correctCount(h, s), total)]++;
        }
        body.addProperty("aPlusCount", levels[0]);
        body.addProperty("aCount", levels[1]);
        body.addProperty("aMinusCount", levels[2]);
        body.addProperty("bCount", levels[3]);
        body.addProperty("level", new String[]{"A+", "A", "A-", "B"}[levelIndex(correct, total)]);
        body.addProperty("correctQuestionsCount", String.valueOf(correct));
        body.addProperty("totalQuestionsCount", String.valueOf(total));
        body.addProperty("correctRate", total == 0 ? 0 : (double) correct / total);
        body.addProperty("ranking", rank(h, submits, correct));
        body.addProperty("lastRanking", lastRanking(h, child));
        body.addProperty("totalStudentsCount", classmates(child).size());
        int below = 0;
        for (JsonObject s : submits) {
            if (correctCount(h, s) < correct) {
                below++;
            }
        }
        body.addProperty("beyond", submits.size() <= 1 ? 0 : Math.round(100f * below / (submits.size() - 1)));
        c.ok(body);
    }

    // Analysis: homeworkId, childId -> each question with how many of the class got it right and
    // the child's own result.
    void analysis(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        JsonObject h = homeworkOf(child, c.query("homeworkId"));
        JsonObject mine = h == null ? null : submitOf(h, Store.str(child, "personId"));
        if (mine == null) {
            c.fail(CODE_NO_REPORT, "报告还没有生成");
            return;
        }
        List<JsonObject> submits = submitsOf(h);
        JsonArray list = new JsonArray();
        int sort = 1;
        for (JsonObject q : items(h, "questions")) {
            int right = 0;
            for (JsonObject s : submits) {
                if (isCorrect(q, s)) {
                    right++;
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("questionId", number(Store.str(q, "id")));
            a.addProperty("sortId", String.valueOf(sort++));
            a.addProperty("typeId", Store.str(q, "typeId"));
            a.addProperty("customTypeId", Store.str(q, "typeId"));
            a.addProperty("customTypeName", Store.str(q, "customTypeName"));
            a.addProperty("correctStudentCount", String.valueOf(right));
            a.addProperty("averageScore", submits.isEmpty() ? 0 : (double) right / submits.size());
            a.addProperty("answerResult", isCorrect(q, mine) ? 1.0 : 0.0);
            list.add(a);
        }
        JsonObject body = new JsonObject();
        body.add("questionAnalysisList", list);
        c.ok(body);
    }

    private JsonObject homeworkTab(JsonObject h, JsonObject child) {
        JsonObject s = submitOf(h, Store.str(child, "personId"));
        int state = homeworkStatus(h, child);
        JsonObject tab = new JsonObject();
        tab.addProperty("homeworkId", Store.str(h, "homeworkId"));
        tab.addProperty("homeworkName", Store.str(h, "homeworkName"));
        tab.addProperty("subjectName", Store.str(h, "subjectName"));
        tab.addProperty("questionCount", String.valueOf(items(h, "questions").size()));
        tab.addProperty("homeworkStatus", state);
        tab.addProperty("status", state);
        tab.addProperty("isOverdue", System.currentTimeMillis() > deadline(h) ? 1 : 0);
        tab.addProperty("endTime", deadline(h));
        tab.addProperty("submitTime", s == null ? 0 : time(s, "submitTime"));
        int classSize = classmates(child).size();
        tab.addProperty("compeletePercent", classSize == 0 ? 0f : (float) submitsOf(h).size() / classSize);
        return tab;
    }

    int homeworkStatus(JsonObject h, JsonObject child) {
        JsonObject s = submitOf(h, Store.str(child, "personId"));
        if (s != null) {
            return Store.bool(s, "marked") ? HOMEWORK_APPROVED : HOMEWORK_WAIT_APPROVAL;
        }
        return System.currentTimeMillis() > deadline(h) ? HOMEWORK_TO_MAKE_UP : HOMEWORK_NEW;
    }

    private List<JsonObject> homeworksOf(JsonObject child) {
        Set<String> classes = classIds(child);
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : store.all("parentHomeworks")) {
            if (classes.contains(Store.str(h, "classId")) && published(h) <= now) {
                out.add(h);
            }
        }
        return out;
    }

    private JsonObject homeworkOf(JsonObject child, String homeworkId) {
        for (JsonObject h : homeworksOf(child)) {
            if (Store.str(h, "homeworkId").equals(homeworkId)) {
                return h;
            }
        }
        return null;
    }

    private JsonObject submitOf(JsonObject h, String studentId) {
        for (JsonObject s : store.all("parentHomeworkSubmits")) {
            if (Store.str(h, "homeworkId").equals(Store.str(s, "homeworkId")) && studentId.equals(Store.str(s, "studentId"))) {
                return s;
            }
        }
        return null;
    }

    private List<JsonObject> submitsOf(JsonObject h) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.all("parentHomeworkSubmits")) {
            if (Store.str(h, "homeworkId").equals(Store.str(s, "homeworkId"))) {
                out.add(s);
            }
        }
        return out;
    }

    private static boolean subjectMatches(JsonObject task, String subjectId) {
        return subjectId == null || subjectId.isEmpty() || "0".equals(subjectId) || ALL_SUBJECTS.equals(subjectId)
                || subjectId.equals(Store.str(task, "subjectId"));
    }

    private static boolean hasSubjective(JsonObject h) {
        for (JsonObject q : items(h, "questions")) {
            if (Store.integer(q, "isObjective", 0) == 0) {
                return true;
            }
        }
        return false;
    }

    private int correctCount(JsonObject h, JsonObject s) {
        int n = 0;
        for (JsonObject q : items(h, "questions")) {
            if (isCorrect(q, s)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Choice: the chosen option indices are exactly the right ones; judge: "1" (true) or "0" as
     * the question's answer says; filling: each blank as the answer says; a subjective question is
     * right once the teacher has marked an answered one.
     */
    static boolean isCorrect(JsonObject q, JsonObject s) {
        JsonArray given = s.has("answers") && s.getAsJsonObject("answers").has(Store.str(q, "id"))
                ? s.getAsJsonObject("answers").getAsJsonArray(Store.str(q, "id")) : new JsonArray();
        List<String> answer = new ArrayList<>();
        for (JsonElement e : given) {
            answer.add(e.getAsString().trim());
        }
        if (Store.integer(q, "isObjective", 0) == 0) {
            return Store.bool(s, "marked") && !answer.isEmpty();
        }
        List<String> right = rightAnswers(q);
        return new HashSet<>(answer).equals(new HashSet<>(right)) && answer.size() == right.size();
    }

    private static List<String> rightAnswers(JsonObject q) {
        List<String> right = new ArrayList<>();
        List<JsonObject> options = items(q, "options");
        if (!options.isEmpty()) {
            for (int i = 0; i < options.size(); i++) {
                if (Store.bool(options.get(i), "is_correct")) {
                    right.add(String.valueOf(i));
                }
            }
            return right;
        }
        if (q.has("answer")) {
            for (JsonElement e : q.getAsJsonArray("answer")) {
                right.add(e.getAsString());
            }
        }
        return right;
    }

    private static List<String> rightAnswerTexts(JsonObject q) {
        return answerTexts(q, rightAnswers(q));
    }

    /** Answers as shown: option letters, 对/错 for a judgement, the text otherwise. */
    private static List<String> answerTexts(JsonObject q, List<String> answers) {
        List<String> out = new ArrayList<>();
        List<JsonObject> options = items(q, "options");
        for (String a : answers) {
            if (!options.isEmpty()) {
                out.add(a.matches("\\d+") ? String.valueOf((char) ('A' + Integer.parseInt(a))) : a);
            } else if ("6".equals(Store.str(q, "typeId"))) {
                out.add("1".equals(a) ? "对" : "错");
            } else {
                out.add(a);
            }
        }
        return out;
    }

    static int levelIndex(int correct, int total) {
        double rate = total == 0 ? 0 : (double) correct / total;
        return rate >= 0.95 ? 0 : rate >= 0.85 ? 1 : rate >= 0.7 ? 2 : 3;
    }

    private int rank(JsonObject h, List<JsonObject> submits, int correct) {
        int better = 0;
        for (JsonObject s : submits) {
            if (correctCount(h, s) > correct) {
                better++;
            }
        }
        return better + 1;
    }

    /** The child's rank in the homework marked before this one, 0 when there is none. */
    private int lastRanking(JsonObject h, JsonObject child) {
        JsonObject previous = null;
        for (JsonObject other : homeworksOf(child)) {
            JsonObject s = submitOf(other, Store.str(child, "personId"));
            if (published(other) < published(h) && s != null
                    && (previous == null || published(other) > published(previous))) {
                previous = other;
            }
        }
        if (previous == null) {
            return 0;
        }
        return rank(previous, submitsOf(previous), correctCount(previous, submitOf(previous, Store.str(child, "personId"))));
    }

    /** A seeded homework is published at the start of its day (today's is listed from midnight on). */
    static long published(JsonObject h) {
        return startOfDay(System.currentTimeMillis()) + Store.integer(h, "dayOffset", 0) * DAY;
    }

    static long deadline(JsonObject h) {
        return published(h) + Store.integer(h, "deadlineHours", 24) * HOUR;
    }

    // =====================================================================================
    // previews

    // PreviewCards: childId, status (0 all, 1 before class, 2 overdue), subjectId ("999" all),
    // pageNo, pageSize -> the child's published previews, newest first.
    void previewCards(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        int status = c.queryInt("status", PREVIEW_ALL);
        String subject = c.query("subjectId");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject p : previewsOf(child)) {
            boolean overdue = previewOverdue(child, p);
            if (subjectMatches(p, subject) && (status == PREVIEW_ALL
                    || (status == PREVIEW_OVERDUE) == overdue)) {
                matched.add(p);
            }
        }
        matched.sort(Comparator.comparingLong(PreclassModule::day).reversed()
                .thenComparing(p -> String.valueOf(Store.str(p, "previewId"))));
        int pageNo = Math.max(1, c.queryInt("pageNo", 1));
        int pageSize = Math.max(1, c.queryInt("pageSize", 20));
        JsonArray cards = new JsonArray();
        for (JsonObject p : page(matched, pageNo, pageSize)) {
            cards.add(previewCard(child, p));
        }
        JsonObject body = new JsonObject();
        body.addProperty("serverTime", String.valueOf(System.currentTimeMillis()));
        body.add("previewCardList", cards);
        body.addProperty("pageNo", pageNo);
        body.addProperty("totle", matched.size());
        c.ok(body);
    }

    // PreviewCard: childId, rootId -> one card again (after supervising it).
    void previewCard(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        JsonObject p = previewOf(child, c.query("rootId"));
        if (p == null) {
            c.fail(CODE_NOT_FOUND, "预习不存在");
            return;
        }
        c.ok(previewCard(child, p));
    }

    // PreviewTask: childId, rootId (the preview) -> its tasks, the child's state of each and how
    // many of the class have finished.
    void previewTasks(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        String rootId = c.query("rootId");
        if (rootId == null && c.query("childRootId") != null) {
            rootId = c.query("childRootId").split("_")[0];
        }
        JsonObject p = previewOf(child, rootId);
        if (p == null) {
            c.fail(CODE_NOT_FOUND, "预习不存在");
            return;
        }
        JsonArray tasks = new JsonArray();
        int finished = 0;
        for (JsonObject r : PreclassModule.items(p, "resources")) {
            JsonObject progress = preclass.progress(child, Store.str(r, "studentResourceId"));
            int state = PreclassModule.itemStatus(progress);
            finished += state == PreclassModule.STATUS_FINISHED ? 1 : 0;
            boolean micro = PreclassModule.TYPE_MICRO_COURSE.equals(Store.str(r, "resourceTypeId"));
            JsonObject t = new JsonObject();
            t.addProperty("taskType", micro ? 1 : 2);
            t.addProperty("taskName", (micro ? "微课" : "课件") + "-" + Store.str(r, "resourceTypeName"));
            t.addProperty("status", state);
            t.addProperty("extension", String.valueOf(Store.str(r, "extension")));
            if (r.has("playSecond")) {
                t.addProperty("playSecond", Store.str(r, "playSecond"));
            }
            if (r.has("pages")) {
                t.addProperty("pageCount", String.valueOf(r.getAsJsonArray("pages").size()));
            }
            t.addProperty("tagCount", String.valueOf(PreclassModule.tags(progress).size()));
            tasks.add(t);
        }
        for (JsonObject e : PreclassModule.items(p, "exercises")) {
            JsonObject progress = preclass.progress(child, Store.str(e, "studentExerciseId"));
            int state = PreclassModule.itemStatus(progress);
            finished += state == PreclassModule.STATUS_FINISHED ? 1 : 0;
            JsonObject t = new JsonObject();
            t.addProperty("taskType", 0);
            t.addProperty("taskName", "练习-" + Store.str(p, "chapterName"));
            t.addProperty("status", state);
            t.addProperty("extension", "");
            t.addProperty("questionCount", String.valueOf(Store.integer(e, "questionCount", 0)));
            tasks.add(t);
        }
        List<JsonObject> classmates = classmates(child);
        int complete = 0;
        for (JsonObject s : classmates) {
            if (preclass.previewFinishTime(s, p) > 0) {
                complete++;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("chapterName", Store.str(p, "chapterName"));
        body.addProperty("subjectName", Store.str(p, "subjectName"));
        body.addProperty("deadLine", String.valueOf(PreclassModule.deadline(p)));
        body.addProperty("taskCount", tasks.size());
        body.addProperty("finishTaskCount", finished);
        body.addProperty("status", preclass.previewStatus(child, p));
        body.addProperty("completeNum", complete);
        body.addProperty("participateNum", classmates.size());
        body.add("previewTaskList", tasks);
        c.ok(body);
    }

    private JsonObject previewCard(JsonObject child, JsonObject p) {
        List<JsonObject> classmates = classmates(child);
        int complete = 0;
        JsonArray photos = new JsonArray();
        for (JsonObject s : classmates) {
            if (preclass.previewFinishTime(s, p) > 0) {
                complete++;
                if (photos.size() < 3) {
                    photos.add(String.valueOf(PreclassModule.photo(s)));
                }
            }
        }
        int taskCount = PreclassModule.itemIds(p).size();
        int finished = 0;
        for (String id : PreclassModule.itemIds(p)) {
            if (PreclassModule.itemStatus(preclass.progress(child, id)) == PreclassModule.STATUS_FINISHED) {
                finished++;
            }
        }
        long finishTime = preclass.previewFinishTime(child, p);
        int supervised = 0;
        for (JsonObject r : store.all("parentReminders")) {
            if (Store.str(p, "previewId").equals(Store.str(r, "bizId")) && Store.str(child, "personId").equals(Store.str(r, "childId"))) {
                supervised++;
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("rootId", Store.str(p, "previewId"));
        card.addProperty("childRootId", Store.str(p, "previewId") + "_" + Store.str(child, "personId"));
        card.addProperty("chapterName", Store.str(p, "chapterName"));
        card.addProperty("subjectName", Store.str(p, "subjectName"));
        card.addProperty("pushTimer", String.valueOf(PreclassModule.day(p)));
        card.addProperty("deadline", String.valueOf(PreclassModule.deadline(p)));
        card.addProperty("finishTime", finishTime > 0 ? String.valueOf(finishTime) : null);
        card.add("photos", photos);
        card.addProperty("compeletPercent", String.valueOf(classmates.isEmpty() ? 0f : (float) complete / classmates.size()));
        card.addProperty("isOverdue", finishTime == 0 && System.currentTimeMillis() > PreclassModule.deadline(p) ? 1 : 0);
        card.addProperty("taskCount", taskCount);
        card.addProperty("finishCount", finished);
        card.addProperty("superviseCount", supervised);
        card.addProperty("status", preclass.previewStatus(child, p));
        card.addProperty("participatorCount", classmates.size());
        return card;
    }

    /** Overdue: not finished and past its deadline, or finished after it. */
    private boolean previewOverdue(JsonObject child, JsonObject p) {
        long finished = preclass.previewFinishTime(child, p);
        long deadline = PreclassModule.deadline(p);
        return finished == 0 ? System.currentTimeMillis() > deadline : finished > deadline;
    }

    private List<JsonObject> previewsOf(JsonObject child) {
        return preclass.published(child, System.currentTimeMillis());
    }

    private JsonObject previewOf(JsonObject child, String previewId) {
        for (JsonObject p : previewsOf(child)) {
            if (Store.str(p, "previewId").equals(previewId)) {
                return p;
            }
        }
        return null;
    }

    // =====================================================================================
    // daily sign-in

    // GetQuerySigninInfo: parentId, studentId, classId -> the week's ranking of the class's
    // parents (by the days they have signed in a row), today's count and the caller's streak.
    void clockQuery(Call c) throws IOException {
        JsonObject me = me(c);
        JsonObject child = me == null ? null : childOf(c, me, c.query("studentId"));
        if (child == null) {
            return;
        }
        c.ok(clockState(me, child, c.query("classId"), false));
    }

    // SubmitSigninInfo: parentId, studentId, classId -> today's sign-in, then the same state.
    void clockOperate(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject child = childOf(c, me, Store.str(req, "studentId"));
        if (child == null) {
            return;
        }
        String classId = Store.str(req, "classId");
        synchronized (store) {
            if (!signedOn(Store.str(me, "personId"), startOfDay(System.currentTimeMillis()))) {
                JsonObject clock = new JsonObject();
                clock.addProperty("parentId", Store.str(me, "personId"));
                clock.addProperty("studentId", Store.str(child, "personId"));
                clock.addProperty("classId", classId);
                clock.addProperty("time", System.currentTimeMillis());
                store.list("parentClocks").add(clock);
            }
        }
        c.ok(clockState(me, child, classId, true));
    }

    private JsonObject clockState(JsonObject me, JsonObject child, String classId, boolean afterSigning) {
        long today = startOfDay(System.currentTimeMillis());
        String myId = Store.str(me, "personId");
        // The class's guardians, each with the child they sign in for.
        List<JsonObject[]> guardians = new ArrayList<>();
        for (JsonObject p : store.all("persons")) {
            if (Store.integer(p, "identity", -1) != PortalpModule.IDENTITY_PARENT) {
                continue;
            }
            for (JsonObject kid : children(p)) {
                if (classId == null || classIds(kid).contains(classId)) {
                    guardians.add(new JsonObject[]{p, kid});
                    break;
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        int todayCount = 0;
        for (JsonObject[] g : guardians) {
            String parentId = Store.str(g[0], "personId");
            int streak = streak(parentId, today);
            if (signedOn(parentId, today)) {
                todayCount++;
            }
            if (streak == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("parentId", parentId);
            row.addProperty("studentName", Store.str(g[1], "personName"));
            row.addProperty("headPhoto", Store.str(g[0], "mediumPhoto"));
            row.addProperty("relationType", relation(g[0], Store.str(g[1], "personId")));
            row.addProperty("clockCountDay", streak);
            row.addProperty("signTime", signTime(parentId, today));
            rows.add(row);
        }
        // Longer streaks first; on a tie the earlier sign-in today.
        rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("clockCountDay").getAsInt())
                .thenComparingLong(r -> r.get("signTime").getAsLong()));
        JsonArray table = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("clockRank", i + 1);
            rows.get(i).remove("signTime");
            table.add(rows.get(i));
        }
        boolean signedToday = signedOn(myId, today);
        JsonObject body = new JsonObject();
        // 1: nobody has signed in today yet, or the caller was the first today.
        boolean first = afterSigning ? todayCount == 1 && signedToday : todayCount == 0;
        body.addProperty("clockStatus", first ? 1 : 0);
        body.addProperty("isTodayClock", signedToday);
        // The caller's place among today's sign-ins; before signing, the place a sign-in now takes.
        body.addProperty("todayClockCount", signedToday ? todayOrder(myId, today) : todayCount + 1);
        body.addProperty("currentParentClockCountDays", streak(myId, today));
        Calendar monday = Calendar.getInstance();
        monday.setTimeInMillis(today);
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        body.addProperty("weekStartDate", format(monday.getTimeInMillis(), "yyyy-MM-dd"));
        body.addProperty("weekEndDate", format(monday.getTimeInMillis() + 6 * DAY, "yyyy-MM-dd"));
        body.add("parentClockTable", table);
        return body;
    }

    /** Days signed in a row up to today (or up to yesterday when not yet today). */
    private int streak(String parentId, long today) {
        long day = signedOn(parentId, today) ? today : today - DAY;
        int n = 0;
        while (signedOn(parentId, day)) {
            n++;
            day -= DAY;
        }
        return n;
    }

    private boolean signedOn(String parentId, long day) {
        return signTime(parentId, day) > 0;
    }

    private long signTime(String parentId, long day) {
        for (JsonObject clock : store.all("parentClocks")) {
            long t = time(clock, "time");
            if (parentId.equals(Store.str(clock, "parentId")) && t >= day && t < day + DAY) {
                return t;
            }
        }
        return 0;
    }

    private int todayOrder(String parentId, long today) {
        long mine = signTime(parentId, today);
        int order = 0;
        for (JsonObject clock : store.all("parentClocks")) {
            long t = time(clock, "time");
            if (t >= today && t < today + DAY && t <= mine) {
                order++;
            }
        }
        return order;
    }

    // =====================================================================================
    // children

    // BindChild: studentCode (code, roll number or certificate number), childName, relationType,
    // corpId when several schools have the code -> the child bound to the parent.
    void bindChild(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        String code = Store.str(req, "studentCode");
        String name = Store.str(req, "childName");
        String corpId = Store.str(req, "corpId");
        int relation = Store.integer(req, "relationType", PortalpModule.RELATION_OTHER);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.all("persons")) {
            if (Store.integer(p, "identity", -1) == PortalpModule.IDENTITY_STUDENT && code != null && name != null
                    && (code.equals(Store.str(p, "personCode")) || code.equals(Store.str(p, "stuRollNo"))
                    || code.equals(Store.str(p, "certificateNum")))
                    && name.trim().equals(Store.str(p, "personName"))
                    && (corpId == null || corpId.isEmpty() || corpId.equals(Store.str(p, "corpId")))) {
                found.add(p);
            }
        }
        if (found.isEmpty()) {
            c.fail(CODE_CHILD_NOT_EXISTED, "孩子不存在，请核对学籍号和姓名");
            return;
        }
        JsonObject body = new JsonObject();
        if (found.size() > 1) {
            JsonArray schools = new JsonArray();
            for (JsonObject p : found) {
                JsonObject school = new JsonObject();
                school.addProperty("corpId", Store.str(p, "corpId"));
                school.addProperty("corpName", Store.str(store.find("schools", "corpId", Store.str(p, "corpId")), "corpName"));
                schools.add(school);
            }
            body.addProperty("bindSuccess", false);
            body.add("schools", schools);
            c.ok(body);
            return;
        }
        JsonObject child = found.get(0);
        String childId = Store.str(child, "personId");
        synchronized (store) {
            for (JsonObject kid : children(me)) {
                if (childId.equals(Store.str(kid, "personId"))) {
                    c.fail(CODE_BOUND_BY_SELF, "你已经绑定了这个孩子");
                    return;
                }
            }
            for (JsonObject p : store.all("persons")) {
                if (Store.integer(p, "identity", -1) == PortalpModule.IDENTITY_PARENT && relation != PortalpModule.RELATION_OTHER && relation(p, childId) == relation) {
                    c.fail(CODE_BOUND_BY_OTHER, "该孩子已被" + Store.str(p, "phoneNum") + "以" + relationName(relation) + "身份绑定");
                    return;
                }
            }
            if (!me.has("children")) {
                me.add("children", new JsonArray());
            }
            JsonObject link = new JsonObject();
            link.addProperty("personId", childId);
            link.addProperty("relationType", relation);
            me.getAsJsonArray("children").add(link);
        }
        body.addProperty("bindSuccess", true);
        c.ok(body);
    }

    // SwitchChild: childId -> the child the parent supervises now.
    void switchChild(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject child = childOf(c, me, Store.str(c.json(), "childId"));
        if (child == null) {
            return;
        }
        synchronized (store) {
            me.addProperty("supervisedChildId", Store.str(child, "personId"));
        }
        c.ok(true);
    }

    // UnbindChild: childPersonId -> the child no longer the parent's.
    void unbindChild(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String childId = Store.str(c.json(), "childPersonId");
        synchronized (store) {
            JsonArray links = me.has("children") ? me.getAsJsonArray("children") : new JsonArray();
            for (int i = 0; i < links.size(); i++) {
                if (Store.str(links.get(i).getAsJsonObject(), "personId").equals(childId)) {
                    links.remove(i);
                    c.ok(true);
                    return;
                }
            }
        }
        c.fail(CODE_NOT_FOUND, "没有绑定这个孩子");
    }

    // QueryChildrenCard: parentId -> a card of each child of the parent.
    void childCards(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonArray cards = new JsonArray();
        for (JsonObject child : children(me)) {
            cards.add(card(me, child));
        }
        c.ok(cards);
    }

    // QueryChildCard: parentId, studentId -> that child's card.
    void childCard(Call c) throws IOException {
        JsonObject me = me(c);
        JsonObject child = me == null ? null : childOf(c, me, c.query("studentId"));
        if (child == null) {
            return;
        }
        c.ok(card(me, child));
    }

    // EditChildCard: a card's fields -> kept; on a certified child's card only the little goal
    // and the relation change. The relation is the parent's link to the child.
    void childCardEdit(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject child = childOf(c, me, Store.str(req, "studentId"));
        if (child == null) {
            return;
        }
        boolean certified = certified(child);
        synchronized (store) {
            JsonObject edits = edits(me, child);
            for (String field : certified ? new String[]{"smallTarget"}
                    : new String[]{"smallTarget", "className", "corpName", "gradeName", "sex"}) {
                if (req.has(field) && !req.get(field).isJsonNull()) {
                    edits.add(field, req.get(field));
                }
            }
            if (req.has("relationType")) {
                for (JsonElement e : me.getAsJsonArray("children")) {
                    JsonObject link = e.getAsJsonObject();
                    if (Store.str(child, "personId").equals(Store.str(link, "personId"))) {
                        link.addProperty("relationType", Store.integer(req, "relationType", PortalpModule.RELATION_OTHER));
                    }
                }
            }
        }
        c.ok(card(me, child));
    }

    // UploadChildAvatar: multipart studentId and "file" -> the child's photo.
    void childPhoto(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        PortalModule.Multipart form = PortalModule.Multipart.parse(c);
        JsonObject child = childOf(c, me, form.text("studentId"));
        if (child == null) {
            return;
        }
        if (form.files.isEmpty()) {
            c.fail(CODE_BAD_REQUEST, "没有文件");
            return;
        }
        String url = url(c, keep(form.files.get(0)));
        JsonObject body = new JsonObject();
        synchronized (store) {
            for (String field : new String[]{"photo", "smallPhoto", "mediumPhoto", "bigPhoto"}) {
                child.addProperty(field, url);
                body.addProperty(field, url);
            }
        }
        body.addProperty("personId", number(Store.str(child, "personId")));
        c.ok(body);
    }

    private JsonObject card(JsonObject parent, JsonObject child) {
        JsonObject edits = edits(parent, child);
        String classId = classIds(child).isEmpty() ? null : classIds(child).iterator().next();
        JsonObject clazz = store.find("classes", "classId", classId);
        JsonObject school = store.find("schools", "corpId", Store.str(child, "corpId"));
        JsonObject card = new JsonObject();
        card.addProperty("id", Store.str(parent, "personId") + "_" + Store.str(child, "personId"));
        card.addProperty("studentId", Store.str(child, "personId"));
        card.addProperty("studentName", Store.str(child, "personName"));
        card.addProperty("studentCode", Store.str(child, "personCode"));
        card.addProperty("stuRollNo", Store.str(child, "stuRollNo"));
        card.addProperty("resouceType", certified(child) ? "1" : "0");
        card.addProperty("className", edited(edits, "className", Store.str(clazz, "className")));
        card.addProperty("gradeName", edited(edits, "gradeName", Store.str(clazz, "gradeName")));
        card.addProperty("corpName", edited(edits, "corpName", Store.str(school, "corpName")));
        card.addProperty("relationType", relation(parent, Store.str(child, "personId")));
        card.addProperty("sex", edits.has("sex") ? edits.get("sex").getAsInt() : Store.integer(child, "sex", 0));
        card.addProperty("smallTarget", Store.str(edits, "smallTarget"));
        for (String field : new String[]{"photo", "mediumPhoto", "bigPhoto"}) {
            card.addProperty(field, Store.str(child, field));
        }
        return card;
    }

    private static String edited(JsonObject edits, String field, String fallback) {
        String value = Store.str(edits, field);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private JsonObject edits(JsonObject parent, JsonObject child) {
        synchronized (store) {
            for (JsonObject e : store.all("parentChildCards")) {
                if (Store.str(parent, "personId").equals(Store.str(e, "parentId"))
                        && Store.str(child, "personId").equals(Store.str(e, "studentId"))) {
                    return e;
                }
            }
            JsonObject e = new JsonObject();
            e.addProperty("parentId", Store.str(parent, "personId"));
            e.addProperty("studentId", Store.str(child, "personId"));
            store.list("parentChildCards").add(e);
            return e;
        }
    }

    /** A student of a partner school ("resouceType" "1"); the user centre gives children the same. */
    private static boolean certified(JsonObject child) {
        return "1".equals(Store.str(child, "resouceType"));
    }

    // =====================================================================================
    // me

    // ModifyUserInfo: the fields given (nickname, sex, birth year, home town, address,
    // introduction, photos) -> the parent's profile.
    void updateProfile(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        synchronized (store) {
            for (String field : new String[]{"nickName", "birthYear", "hometown", "presentAddress", "userDesc",
                    "photo", "smallPhoto", "mediumPhoto", "bigPhoto"}) {
                String value = Store.str(req, field);
                if (value != null && !value.isEmpty()) {
                    me.addProperty(field, value);
                }
            }
            if (Store.integer(req, "sex", 0) > 0) {
                me.addProperty("sex", Store.integer(req, "sex", 0));
            }
        }
        c.ok("success");
    }

    // FeedbackWordImageSave: comment, imageList, parentId -> kept for the team to read.
    void feedback(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        String comment = Store.str(req, "comment");
        if (comment == null || comment.trim().isEmpty()) {
            c.fail(CODE_BAD_REQUEST, "请填写反馈内容");
            return;
        }
        JsonObject f = new JsonObject();
        f.addProperty("parentId", Store.str(me, "personId"));
        f.addProperty("comment", comment);
        f.add("imageList", req.has("imageList") ? req.get("imageList") : new JsonArray());
        f.addProperty("time", System.currentTimeMillis());
        store.list("parentFeedbacks").add(f);
        // No body: the app reads it as a java.util.Objects, which no one can instantiate.
        c.ok(null);
    }

    // GetQuerySurvey -> {url} of the questionnaire open to parents, none when there is none.
    void survey(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject body = new JsonObject();
        for (JsonObject s : store.all("parentSurveys")) {
            if (Store.bool(s, "open")) {
                body.addProperty("url", Store.str(s, "url"));
            }
        }
        c.ok(body);
    }

    // A kept upload: GET /pschool/files?name=...
    void file(Call c) throws IOException {
        Object[] f = c.query("name") == null ? null : files.get(c.query("name"));
        if (f == null) {
            c.status(404, "no such file");
        } else {
            c.send(200, (String) f[0], (byte[]) f[1]);
        }
    }

    /** A success whose message the app shows (Supervise's "submitted"). */
    private static void okWithMessage(Call c, String message, JsonObject body) throws IOException {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", Call.CODE_SUCCESS);
        resp.addProperty("message", message);
        resp.add("body", body);
        c.send(200, "application/json;charset=UTF-8", resp.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private String keep(PortalModule.Part part) {
        String name = ids.incrementAndGet() + "_" + String.valueOf(part.fileName).replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, new Object[]{part.contentType, part.bytes});
        return name;
    }

    private static String url(Call c, String name) {
        String host = c.header("Host") == null ? "127.0.0.1" : c.header("Host");
        return "http://" + host + PREFIX + "/files?name=" + name;
    }

    // =====================================================================================
    // the bundled H5 pages: what the plain pages in assets/h5 show (the real bundle's own calls
    // are not known)

    // h5/home: childId -> the child's name, the latest homework (3) and the preview counts.
    void h5Home(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        List<JsonObject> homeworks = homeworksOf(child);
        homeworks.sort(Comparator.comparingLong(ParentModule::published).reversed());
        JsonArray latest = new JsonArray();
        int unfinished = 0;
        for (JsonObject h : homeworks) {
            int state = homeworkStatus(h, child);
            if (state == HOMEWORK_NEW || state == HOMEWORK_TO_MAKE_UP) {
                unfinished++;
            }
            if (latest.size() < 3) {
                latest.add(homeworkTab(h, child));
            }
        }
        int previews = 0;
        int previewsOpen = 0;
        for (JsonObject p : previewsOf(child)) {
            previews++;
            if (preclass.previewFinishTime(child, p) == 0) {
                previewsOpen++;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("childName", Store.str(child, "personName"));
        body.add("homeworks", latest);
        body.addProperty("unfinishedHomeworkCount", unfinished);
        body.addProperty("previewCount", previews);
        body.addProperty("unfinishedPreviewCount", previewsOpen);
        c.ok(body);
    }

    // h5/homework: childId, homeworkId -> the homework's questions with the right answers and the
    // child's (the share page and the answer situation page).
    void h5Homework(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        JsonObject h = homeworkOf(child, c.query("homeworkId"));
        if (h == null) {
            c.fail(CODE_NOT_FOUND, "作业不存在");
            return;
        }
        JsonObject mine = submitOf(h, Store.str(child, "personId"));
        JsonObject body = homeworkTab(h, child);
        body.add("questions", questionRows(h, mine, false));
        c.ok(body);
    }

    // h5/weekReport: childId, startDate (ms, in the week) -> the week's homework with the child's
    // results and the totals.
    void h5WeekReport(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        long start = weekStart(longQuery(c, "startDate", System.currentTimeMillis()));
        JsonArray list = new JsonArray();
        int completed = 0;
        int correct = 0;
        int total = 0;
        for (JsonObject h : homeworksOf(child)) {
            long published = published(h);
            if (published < start || published >= start + 7 * DAY) {
                continue;
            }
            JsonObject mine = submitOf(h, Store.str(child, "personId"));
            JsonObject row = homeworkTab(h, child);
            int n = items(h, "questions").size();
            if (mine != null) {
                completed++;
                int right = correctCount(h, mine);
                correct += right;
                total += n;
                row.addProperty("correctCount", right);
            }
            list.add(row);
        }
        JsonObject body = new JsonObject();
        body.addProperty("startDate", format(start, "yyyy-MM-dd"));
        body.addProperty("endDate", format(start + 6 * DAY, "yyyy-MM-dd"));
        body.addProperty("homeworkCount", list.size());
        body.addProperty("completedCount", completed);
        body.addProperty("correctRate", total == 0 ? 0 : (double) correct / total);
        body.add("homeworks", list);
        c.ok(body);
    }

    // h5/lostScore: childId, startDate -> the questions the child got wrong in the week's
    // submitted homework.
    void h5LostScore(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        long start = weekStart(longQuery(c, "startDate", System.currentTimeMillis()));
        JsonArray wrong = new JsonArray();
        for (JsonObject h : homeworksOf(child)) {
            long published = published(h);
            JsonObject mine = submitOf(h, Store.str(child, "personId"));
            if (mine != null && published >= start && published < start + 7 * DAY) {
                wrong.addAll(questionRows(h, mine, true));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("startDate", format(start, "yyyy-MM-dd"));
        body.add("questions", wrong);
        c.ok(body);
    }

    // h5/wrongList: childId, subjectId (empty: all) -> the subjects with wrong questions, the
    // wrong questions of the subject and the address of the wrong-question book to download.
    void h5WrongList(Call c) throws IOException {
        JsonObject child = requestedChild(c);
        if (child == null) {
            return;
        }
        String subject = c.query("subjectId");
        Map<String, String> subjects = new LinkedHashMap<>();
        JsonArray wrong = new JsonArray();
        for (JsonObject h : homeworksOf(child)) {
            JsonObject mine = submitOf(h, Store.str(child, "personId"));
            if (mine == null) {
                continue;
            }
            JsonArray rows = questionRows(h, mine, true);
            if (rows.size() > 0) {
                subjects.put(Store.str(h, "subjectId"), Store.str(h, "subjectName"));
                if (subjectMatches(h, subject)) {
                    wrong.addAll(rows);
                }
            }
        }
        JsonArray subjectList = new JsonArray();
        for (Map.Entry<String, String> e : subjects.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("subjectId", e.getKey());
            o.addProperty("subjectName", e.getValue());
            subjectList.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("subjects", subjectList);
        body.add("questions", wrong);
        String host = c.header("Host") == null ? "127.0.0.1" : c.header("Host");
        body.addProperty("fileUrl", "http://" + host + PREFIX + "/app/parent/h5/wrongBook?childId="
                + Store.str(child, "personId") + "&subjectId=" + (subject == null ? "" : subject));
        body.addProperty("name", Store.str(child, "personName") + "的错题本");
        c.ok(body);
    }

    // h5/wrongBook: childId, subjectId -> the wrong questions as a document (the download a share
    // sends on; no token: the app's downloader sends none).
    void h5WrongBook(Call c) throws IOException {
        JsonObject child = store.find("persons", "personId", c.query("childId"));
        if (child == null) {
            c.status(404, "no such child");
            return;
        }
        StringBuilder doc = new StringBuilder(Store.str(child, "personName")).append(" 错题本\n\n");
        int n = 1;
        for (JsonObject h : homeworksOf(child)) {
            JsonObject mine = submitOf(h, Store.str(child, "personId"));
            if (mine == null || !subjectMatches(h, c.query("subjectId"))) {
                continue;
            }
            for (JsonElement e : questionRows(h, mine, true)) {
                JsonObject q = e.getAsJsonObject();
                doc.append(n++).append(". [").append(Store.str(h, "subjectName")).append("] ")
                        .append(Store.str(q, "content")).append("\n   你的答案：").append(Store.str(q, "given"))
                        .append("\n   正确答案：").append(Store.str(q, "right")).append('\n');
            }
        }
        // As with downloadById, the wrong-question book is plain UTF-8 text under the Word content
        // type, not a ZIP-based .docx package.
        c.send(200, "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                doc.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The homework's questions (only the wrong ones when asked) with the given and the right answers. */
    private JsonArray questionRows(JsonObject h, JsonObject mine, boolean wrongOnly) {
        JsonArray rows = new JsonArray();
        int no = 1;
        for (JsonObject q : items(h, "questions")) {
            boolean right = mine != null && isCorrect(q, mine);
            int n = no++;
            if (wrongOnly && right) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("homeworkId", Store.str(h, "homeworkId"));
            row.addProperty("homeworkName", Store.str(h, "homeworkName"));
            row.addProperty("subjectName", Store.str(h, "subjectName"));
            row.addProperty("no", n);
            row.addProperty("typeName", Store.str(q, "customTypeName"));
            row.addProperty("content", String.valueOf(Store.str(q, "content")).replace("quizPutTag", "____"));
            JsonArray options = new JsonArray();
            char letter = 'A';
            for (JsonObject o : items(q, "options")) {
                options.add(letter++ + ". " + Store.str(o, "content"));
            }
            row.add("options", options);
            row.addProperty("right", String.join("、", rightAnswerTexts(q)));
            row.addProperty("given", mine == null ? "" : String.join("、", answerTexts(q, givenAnswers(q, mine))));
            row.addProperty("correct", right);
            rows.add(row);
        }
        return rows;
    }

    private static List<String> givenAnswers(JsonObject q, JsonObject s) {
        List<String> given = new ArrayList<>();
        if (s.has("answers") && s.getAsJsonObject("answers").has(Store.str(q, "id"))) {
            for (JsonElement e : s.getAsJsonObject("answers").getAsJsonArray(Store.str(q, "id"))) {
                given.add(e.getAsString());
            }
        }
        return given;
    }

    private static long weekStart(long time) {
        Calendar monday = Calendar.getInstance();
        monday.setTimeInMillis(startOfDay(time));
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return monday.getTimeInMillis();
    }

    // =====================================================================================
    // who

    /** The person of the call's token; answers "-4" (sign in again) when there is none. */
    private JsonObject me(Call c) throws IOException {
        JsonObject person = store.sessionPerson(c.token());
        if (person == null) {
            c.fail(CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
        }
        return person;
    }

    /** The parent's child with the id; answers a failure when it is not the parent's. */
    /** The items of the page (from 1) of the given size. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return all.subList(from, (int) Math.min(all.size(), (long) from + size));
    }

    /** The signed-in parent's child the request names by "childId"; null when answered already. */
    private JsonObject requestedChild(Call c) throws IOException {
        JsonObject me = me(c);
        return me == null ? null : childOf(c, me, c.query("childId"));
    }

    private JsonObject childOf(Call c, JsonObject parent, String childId) throws IOException {
        for (JsonObject child : children(parent)) {
            if (Store.str(child, "personId").equals(childId)) {
                return child;
            }
        }
        c.fail(CODE_NOT_FOUND, "不是你的孩子");
        return null;
    }

    List<JsonObject> children(JsonObject parent) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement links = parent.get("children");
        if (links != null && links.isJsonArray()) {
            for (JsonElement e : links.getAsJsonArray()) {
                JsonObject child = store.person(Store.str(e.getAsJsonObject(), "personId"));
                if (child != null) {
                    out.add(child);
                }
            }
        }
        return out;
    }

    /** The guardian's relation to the child (0 father .. 6 other), 6 when not linked. */
    static int relation(JsonObject guardian, String childId) {
        JsonElement links = guardian == null ? null : guardian.get("children");
        if (links != null && links.isJsonArray()) {
            for (JsonElement e : links.getAsJsonArray()) {
                JsonObject link = e.getAsJsonObject();
                if (Store.str(link, "personId").equals(childId)) {
                    return Store.integer(link, "relationType", PortalpModule.RELATION_OTHER);
                }
            }
        }
        return PortalpModule.RELATION_OTHER;
    }

    static String relationName(int relation) {
        return relation >= 0 && relation < RELATIONS.length ? RELATIONS[relation] : RELATIONS[PortalpModule.RELATION_OTHER];
    }

    /** The child's classmates (students of the child's classes), the child included. */
    private List<JsonObject> classmates(JsonObject child) {
        Set<String> classes = classIds(child);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.all("persons")) {
            if (Store.integer(p, "identity", -1) == PortalpModule.IDENTITY_STUDENT) {
                for (String id : classIds(p)) {
                    if (classes.contains(id)) {
                        out.add(p);
                        break;
                    }
                }
            }
        }
        return out;
    }

    static Set<String> classIds(JsonObject person) {
        return PreclassModule.classIds(person);
    }

    static List<JsonObject> items(JsonObject o, String field) {
        return PreclassModule.items(o, field);
    }

    // =====================================================================================
    // time

    /** Seed times given as ...MinutesAgo / ...DaysAgo become times (ms) counted from now. */
    private void resolveSeedTimes() {
        long now = System.currentTimeMillis();
        String[][] kinds = {{"parentExpresses", "createdTime"}, {"parentExpressConfuses", "time"},
                {"parentHomeworkSubmits", "submitTime"}, {"parentClocks", "time"}};
        for (String[] kind : kinds) {
            for (JsonObject o : store.all(kind[0])) {
                String field = kind[1];
                if (o.has(field + "MinutesAgo")) {
                    long time = now - o.get(field + "MinutesAgo").getAsLong() * MINUTE;
                    // a sign-in seeded minutes ago is one of today's, also just after midnight
                    o.addProperty(field, "parentClocks".equals(kind[0]) ? Math.max(time, startOfDay(now)) : time);
                    o.remove(field + "MinutesAgo");
                }
                if (o.has(field + "DaysAgo")) {
                    o.addProperty(field, now - o.get(field + "DaysAgo").getAsLong() * DAY);
                    o.remove(field + "DaysAgo");
                }
            }
        }
    }

    static long time(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static long longQuery(Call c, String name, long defaultValue) {
        String value = c.query(name);
        try {
            return value == null || value.isEmpty() ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static long number(String id) {
        try {
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long startOfDay(long time) {
        return PreclassModule.startOfDay(time);
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
